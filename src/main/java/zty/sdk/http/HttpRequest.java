/*
 * Runs as an AsyncTask. doInBackground builds a form body from name/value pairs, POSTs it to
 * Constants.SERVER_URL plus path, and reduces the reply to a T or to a code and message.
 * onPostExecute runs on the main thread, clears GameSDK.mRequest if it still points here, and
 * calls exactly one callback method.
 */
package zty.sdk.http;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import zty.sdk.game.Constants;
import zty.sdk.game.GameSDK;

/**
 * One request to the SDK server, off the main thread. The server replies {"code":0,"content":{...}}, the
 * content becoming T through T's JSONObject constructor, or {"code":N,"msg":"..."}.
 */
public class HttpRequest<T> extends AsyncTask<Void, Void, T> {

    private final String path;
    private final Class<T> type;
    private final HttpCallback<T> callback;
    private final String[] params;
    /**
     * Written in the background and read in onPostExecute, which AsyncTask orders after it.
     */
    private int errorCode;
    private String errorMessage;

    public HttpRequest(String path, Class<T> type, HttpCallback<T> callback, String... params) {
        this.path = path;
        this.type = type;
        this.callback = callback;
        this.params = params;
    }

    @Override
    protected T doInBackground(Void... nothing) {
        try {
            StringBuilder body = new StringBuilder();
            // Names go out unencoded and values URL-encoded. "usn","a b","psd","x" gives
            // "usn=a+b&psd=x", and a null value is sent as "null". An odd number of params throws
            // and is caught below.
            for (int i = 0; i < params.length; i += 2)
                body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) new URL(Constants.SERVER_URL + path).openConnection();
            // Writing a body makes HttpURLConnection send a POST.
            conn.setDoOutput(true);
            conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
            // The \A delimiter makes the whole reply one token. A non-2xx status or an empty body
            // throws and lands in the catch.
            JSONObject reply = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
            errorCode = reply.getInt("code");
            errorMessage = reply.optString("msg");
            // A non-zero code returns null, so onFailure gets the server's code and msg, which is
            // "" when absent. T needs a public constructor taking a JSONObject, or this throws.
            if (errorCode == 0)
                return type.getConstructor(JSONObject.class).newInstance(reply.getJSONObject("content"));
        } catch (Exception e) {
            // Any failure, whether network, JSON or reflection, replaces code and message with -1
            // and a fixed network-error text.
            errorCode = -1;
            errorMessage = "网络错误，请稍后重试";
        }
        return null;
    }

    @Override
    protected void onPostExecute(T result) {
        // A newer request may have replaced this one, and that one must stay recorded.
        if (GameSDK.getOkInstance().mRequest == this)
            GameSDK.getOkInstance().mRequest = null;
        // null always means failure, because a constructed T is never null.
        if (result != null)
            callback.onSuccess(result);
        else
            callback.onFailure(errorCode, errorMessage);
    }

    /** Stops the request: neither callback comes. */
    public void cancelTask() {
        cancel(true);
    }
}
