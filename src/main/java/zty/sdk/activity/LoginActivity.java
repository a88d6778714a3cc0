/*
 * Picks its first screen once, in onCreate, from the intent's payway extra. The web pay ways
 * preload WebWXPayFrag with a message whose what is the payway. The ordering pay ways post an
 * /order request, and the callback built for that way receives the reply. A missing extra (0) or
 * any unlisted number starts the login flow in LoginUitlFrag. Later screens replace each other
 * through startFragment, and key presses go to the shown fragment before the activity's own
 * handling.
 */
package zty.sdk.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import zty.sdk.fragment.BaseFragment;
import zty.sdk.fragment.LoginUitlFrag;
import zty.sdk.fragment.WebWXPayFrag;
import zty.sdk.game.GameSDK;
import zty.sdk.http.BJNowAlipayOrderInfoHttpCb;
import zty.sdk.http.HttpCallback;
import zty.sdk.http.WeChatOrderInfoNowHttpCb;
import zty.sdk.http.WeChatOrderhyInfoNowHttpCb;
import zty.sdk.http.WeChatOrdertjyInfoNowHttpCb;
import zty.sdk.http.WeChatOrderzInfoNowHttpCb;
import zty.sdk.http.WeChatOrderzlyInfoNowHttpCb;
import zty.sdk.http.WftAlipayOrderInfoHttpCb;
import zty.sdk.model.BJNowAlipayOrderInfo;
import zty.sdk.model.WeiXinOrderInfoNow;
import zty.sdk.model.WeiXinOrderhyInfoNow;
import zty.sdk.model.WeiXinOrdertjyInfoNow;
import zty.sdk.model.WeiXinOrderzInfoNow;
import zty.sdk.model.WeiXinOrderzlyInfoNow;
import zty.sdk.model.WftAlipayOrderInfo;

/**
 * Hosts the SDK's screens: the login flow, or with the extra "payway" a payment. Pay ways 2, 3 and 6 pay
 * in WebWXPayFrag; 1, 4, 5, 7, 8, 9 and 10 order from the server for a pay plugin.
 */
public class LoginActivity extends Activity {

    /** A shown fragment that is an LKeyListener gets the key events first. */
    public interface LKeyListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    /**
     * Kept after onCreate so order() can send it. It is 0 when the intent carries no "payway"
     * extra.
     */
    private int payway;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payway = getIntent().getIntExtra("payway", 0);
        if (payway == 2 || payway == 3 || payway == 6) {
            WebWXPayFrag webWXPayFrag = new WebWXPayFrag();
            // Called directly, before the fragment is attached. Message.obtain(null, payway) puts
            // the payway in the message's what field.
            webWXPayFrag.handleMessage(Message.obtain(null, payway));
            startFragment(webWXPayFrag);
        } else if (payway == 1) {
            order(BJNowAlipayOrderInfo.class, new BJNowAlipayOrderInfoHttpCb(this));
        } else if (payway == 4) {
            order(WeiXinOrderInfoNow.class, new WeChatOrderInfoNowHttpCb(this));
        } else if (payway == 5) {
            order(WeiXinOrderhyInfoNow.class, new WeChatOrderhyInfoNowHttpCb(this));
        } else if (payway == 7) {
            order(WeiXinOrdertjyInfoNow.class, new WeChatOrdertjyInfoNowHttpCb(this));
        } else if (payway == 8) {
            order(WeiXinOrderzInfoNow.class, new WeChatOrderzInfoNowHttpCb(this));
        } else if (payway == 9) {
            order(WeiXinOrderzlyInfoNow.class, new WeChatOrderzlyInfoNowHttpCb(this));
        } else if (payway == 10) {
            order(WftAlipayOrderInfo.class, new WftAlipayOrderInfoHttpCb(this));
        } else {
            startFragment(new LoginUitlFrag());
        }
    }

    /**
     * type names the class HttpRequest builds from the reply's content, through its JSONObject
     * constructor. callback then gets that object, or the error.
     */
    private <T> void order(Class<T> type, HttpCallback<T> callback) {
        GameSDK sdk = GameSDK.getOkInstance();
        // Sends name/value pairs: the payway (e.g. "4" for pay way 4), the amount and order id set
        // by GameSDK.pay, and the saved account's usn. sdk.account must therefore be non-null
        // here.
        sdk.request("/order", type, callback, "payway", String.valueOf(payway), "amount", sdk.requestAmount,
                "usn", sdk.account.getUsn(), "cp_order_id", sdk.cpOrderId);
    }

    public void startFragment(BaseFragment fragment) {
        // Replaces without adding to the back stack, so Back never returns to an earlier screen
        // and reaches onKeyDown instead. commit applies the change later on the main thread, not
        // during this call.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getFragmentManager().findFragmentById(android.R.id.content);
        // A listener that returns true consumes the key, and the activity's default handling is
        // skipped.
        if (fragment instanceof LKeyListener && ((LKeyListener) fragment).onKeyDown(keyCode, event))
            return true;
        // Any other fragment, or a listener returning false, falls through to Activity's default
        // handling.
        return super.onKeyDown(keyCode, event);
    }
}
