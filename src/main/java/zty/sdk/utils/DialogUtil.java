/*
 * Offers a notice dialog that shows a web page and reports its closing, plus a single progress
 * dialog kept in a static field, so it can be closed from code that holds no reference to it.
 */
package zty.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

public class DialogUtil {

    public interface DialogCallBack {
        void callBack();
    }

    /**
     * At most one progress dialog is tracked at a time.
     */
    private static ProgressDialog progressDialog;

    /** Shows the page at url under title; callBack runs once, when the dialog closes. */
    public static void showNoticeDialog(Activity activity, String url, String title, final DialogCallBack callBack) {
        WebView webView = new WebView(activity);
        webView.loadUrl(url);
        // The button has no listener, so it just dismisses. onDismiss runs for every way of
        // closing, and callBack must be non-null.
        new AlertDialog.Builder(activity).setTitle(title).setView(webView).setPositiveButton("确定", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callBack.callBack();
                    }
                }).show();
    }

    public static void showProgressDialog(Activity activity, String msg) {
        // Closes any earlier dialog first, so the field never loses track of one still showing.
        closeProgressDialog();
        progressDialog = ProgressDialog.show(activity, null, msg);
    }

    /** Closes the progress dialog, if one shows. */
    public static void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so a second close call does nothing.
            progressDialog = null;
        }
    }
}
