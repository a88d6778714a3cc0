/*
 * init must run first. It loads zty_config into Constants.SERVER_URL and the fields below, keeps
 * the application context, and reads back the saved account. login and pay store their inputs in
 * this one shared object and start LoginActivity, whose screens read info, account and the pay
 * fields from it. Every server call goes through request, which builds an HttpRequest and records
 * it as mRequest until it finishes.
 */
package zty.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Random;

import zty.sdk.activity.LoginActivity;
import zty.sdk.http.CardInfo;
import zty.sdk.http.HttpCallback;
import zty.sdk.http.HttpRequest;
import zty.sdk.http.RealNameHttpCb;
import zty.sdk.http.RealNameLoginHttpCb;
import zty.sdk.listener.LoginListener;
import zty.sdk.listener.OnLoginListener;
import zty.sdk.listener.RealNameListener;
import zty.sdk.listener.RegisterListener;
import zty.sdk.model.LoginInfo;
import zty.sdk.model.NativeAccountInfor;
import zty.sdk.model.UserInfo;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.Helper;

/**
 * The game's entry point (init, login, pay) and the state that the SDK's screens share.
 */
public class GameSDK {

    /**
     * Created on first use. Every screen and request shares this one object through getOkInstance.
     */
    private static GameSDK instance;
    private static final Random random = new Random();

    /**
     * The saved account. login() treats null as none saved. isRealName and LoginActivity.order
     * send its usn.
     */
    public NativeAccountInfor account;
    /** What LoginUitlFrag is to do: type 0 register, 1 login, with the typed or saved credentials. */
    public LoginInfo info = new LoginInfo();
    public boolean isFirstIn = true;
    /** The request in flight, null when none is. */
    public HttpRequest<?> mRequest;
    /**
     * init fills noturl, gameName, packetId, aid, coinName, ratio, sendJRTTFlag and cp_verify_host
     * from zty_config. deviceId is the device's ANDROID_ID.
     */
    public String noturl, isHoverFlag, isReportReg, sendJRTTFlag, gameName, packetId, aid, coinName, ratio,
            cp_verify_host, deviceId, authHeadMsg;
    public int gameId;
    /**
     * Set by pay before LoginActivity starts. LoginActivity.order sends requestAmount and
     * cpOrderId.
     */
    public String requestAmount, mzcharge, cpOrderId, level, serverId;
    public boolean isMzCharge, isRealName, isForceAuthen, isRealAuthorization, is_show;

    /**
     * The application context, null until init. makeToast and prefs need it.
     */
    private Context context;
    /**
     * Set by login(Activity, OnLoginListener) and used by notifyLoginSuccess.
     */
    private OnLoginListener loginListener;

    public static GameSDK getOkInstance() {
        if (instance == null)
            instance = new GameSDK();
        return instance;
    }

    /** n random digits. */
    public static String getNo(int n) {
        // Leading zeros are kept, so getNo(4) may give "0382". An n of 0 or less gives "".
        StringBuilder no = new StringBuilder();
        for (int i = 0; i < n; i++)
            no.append(random.nextInt(10));
        return no.toString();
    }

    /** Reads the game's settings (res/raw/zty_config.properties) and the saved account. */
    public void init(Context context) {
        // Keeps the application context, so the shared object holds no Activity.
        this.context = context.getApplicationContext();
        Properties p = new Properties();
        try {
            // Read as UTF-8, because Properties.load on a raw stream would decode ISO-8859-1 and
            // garble non-ASCII values such as game_name.
            p.load(new InputStreamReader(context.getResources().openRawResource(
                    Helper.getResRaw(context, "zty_config")), "UTF-8"));
        } catch (Exception e) {
            // A missing zty_config resource (id 0) or an unreadable one stops init here.
            throw new IllegalStateException("zty_config", e);
        }
        Constants.SERVER_URL = p.getProperty("server_url");
        noturl = p.getProperty("noturl");
        // Outside the try: a missing or non-numeric game_id throws NumberFormatException out of
        // init.
        gameId = Integer.parseInt(p.getProperty("game_id"));
        packetId = p.getProperty("packet_id");
        gameName = p.getProperty("game_name");
        coinName = p.getProperty("coin_name");
        ratio = p.getProperty("ratio");
        aid = p.getProperty("aid");
        sendJRTTFlag = p.getProperty("send_jrtt_flag");
        cp_verify_host = p.getProperty("cp_verify_host");
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Reads back the JSON that saveLoginAccount stored under "account".
        account = JSON.parseObject(prefs().getString("account", null), NativeAccountInfor.class);
    }

    /** The game's login call: logs in with the saved account, or registers a new one when none is saved. */
    public void login(Activity activity, OnLoginListener listener) {
        loginListener = listener;
        // A fresh LoginInfo clears any earlier error flag and credentials. Without a saved account
        // it stays type 0 with null credentials, which LoginUitlFrag treats as quick registration.
        info = new LoginInfo();
        if (account != null) {
            info.setType(1);
            info.setUsnStr(account.getUsn());
            info.setPsdStr(account.getPsd());
        }
        // No payway extra, so LoginActivity opens the login flow.
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /** The game's pay call: payway 2, 3 and 6 pay through the web, the others through a pay plugin. */
    public void pay(Activity activity, int payway, String amount, String cpOrderId, String level, String serverId,
            boolean isMzCharge) {
        // The same amount goes into both fields. LoginActivity.order sends requestAmount.
        requestAmount = mzcharge = amount;
        this.cpOrderId = cpOrderId;
        this.level = level;
        this.serverId = serverId;
        this.isMzCharge = isMzCharge;
        // The payway travels as an intent extra, read by LoginActivity.onCreate. account must be
        // set, because its usn is sent.
        isRealName(new Intent(activity, LoginActivity.class).putExtra("payway", payway), activity);
    }

    public void login(String usn, String psd, final LoginListener listener, Activity activity, boolean showpro) {
        // The dialog opens only when showpro is set and closes in onSuccess.
        if (showpro)
            DialogUtil.showProgressDialog(activity, "正在登录...");
        request("/login", UserInfo.class, new HttpCallback<UserInfo>() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                DialogUtil.closeProgressDialog();
                listener.onLoginSuccess(userInfo);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        }, "usn", usn, "psd", psd);
    }

    public void register(String usn, String psd, final RegisterListener listener, Activity activity, boolean isAuto) {
        // The flag goes out as "1" or "0".
        request("/register", UserInfo.class, new HttpCallback<UserInfo>() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                listener.onRegisterSuccess(userInfo);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        }, "usn", usn, "psd", psd, "isAuto", isAuto ? "1" : "0");
    }

    /** Asks the server whether the account needs a real name, then starts intent. */
    public void isRealName(Intent intent, Activity activity) {
        // Sends the saved account's usn. RealNameHttpCb receives the reply.
        request("/realname", CardInfo.class, new RealNameHttpCb(intent, activity), "usn", account.getUsn());
    }

    public void isRealName(Intent intent, Activity activity, RealNameListener listener) {
        // Same query as above, but RealNameLoginHttpCb reports to listener.
        request("/realname", CardInfo.class, new RealNameLoginHttpCb(activity, listener), "usn", account.getUsn());
    }

    /** Sends params (name, value, ...) to the SDK server; the reply's content becomes a type. */
    public <T> void request(String path, Class<T> type, HttpCallback<T> callback, String... params) {
        HttpRequest<T> request = new HttpRequest<T>(path, type, callback, params);
        // Always the newest request. HttpRequest clears it when it finishes, and only if it is
        // still this one.
        mRequest = request;
        request.execute();
    }

    public void saveLoginAccount(NativeAccountInfor account) {
        this.account = account;
        // apply writes the preferences asynchronously. init reads this entry back on the next
        // start.
        prefs().edit().putString("account", JSON.toJSONString(account)).apply();
    }

    public void notifyLoginSuccess(String timestamp, String account, int userId, String sign) {
        // login(Activity, OnLoginListener) must have run first, since it sets loginListener.
        loginListener.onLoginSuccess(timestamp, account, userId, sign);
    }

    public void makeToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private SharedPreferences prefs() {
        // The "zty_sdk" file, private to the app.
        return context.getSharedPreferences("zty_sdk", Context.MODE_PRIVATE);
    }
}
