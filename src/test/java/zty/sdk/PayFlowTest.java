/*
 * Checks the SDK's pay call for every pay way on the SdkTest fixture, with an account registered
 * before each test. A pay call first asks the server for the real-name state and starts
 * LoginActivity only when that is answered, and the activity then requests the order. Web ways
 * load a signed, Base64-encoded order URL in the webwxpay view. Native ways hand the server's
 * order to a stub plugin, which records what it got and answers it, unpaid unless a test sets
 * otherwise. Tests read these stubs' static fields, so static state is reset after each test.
 */
package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.heepay.plugin.api.HeepayPlugin;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.mtdl.dlpaysdk.activity.DLPayManager;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.tbat.sdk.ThirdApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

import zty.sdk.activity.LoginActivity;
import zty.sdk.http.BJNowAlipayOrderInfoHttpCb;
import zty.sdk.http.WeChatOrderInfoNowHttpCb;
import zty.sdk.http.WftAlipayOrderInfoHttpCb;
import zty.sdk.model.BJNowAlipayOrderInfo;
import zty.sdk.model.WeiXinOrderInfoNow;
import zty.sdk.model.WftAlipayOrderInfo;
import zty.sdk.utils.Rsa;

public class PayFlowTest extends SdkTest {

    private String usn;

    @Before
    public void registerPlayer() {
        usn = quickRegistration();
    }

    /**
     * The ipaynow stub's code is static, so a test that changes it would otherwise leak into the
     * next.
     */
    @After
    public void unpaid() {
        IpaynowPlugin.setRespCode("01");
    }

    /** The game's pay call; the SDK activity that it opens, once the order is answered. */
    private LoginActivity pay(int payway, String amount, boolean isMzCharge) {
        sdk.pay(game, payway, amount, "cp-7", "10", "s1", isMzCharge);
        // The first answered runs the real-name check that must come before the activity starts;
        // the second runs the order request that the activity sends.
        answered();
        LoginActivity activity = started();
        answered();
        return activity;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void payChecksTheRealNameFirst() {
        server.forceAuthen = "yes";
        server.authType = "1";
        server.authHeadMsg = "请先实名认证";
        sdk.pay(game, 2, "6", "cp-7", "10", "s1", false);
        // No activity is started before the check is answered.
        assertNull(shadowOf(game).getNextStartedActivity());
        answered();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("payway", 0));
        assertTrue(sdk.isRealName && sdk.isForceAuthen && sdk.isRealAuthorization);
        assertEquals("请先实名认证", sdk.authHeadMsg);
    }

    @Test
    public void aFailedRealNameCheckAsksAgain() {
        // With the server stopped the check fails, and a new check is queued instead of an
        // activity starting.
        server.stop();
        sdk.pay(game, 2, "6", "cp-7", "10", "s1", false);
        requests.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(requests.hasQueuedTasks());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    private JSONObject webOrder(LoginActivity activity, String api) throws Exception {
        String url = shadowOf((WebView) view(activity, "webwxpay")).getLastLoadedUrl();
        // The loaded URL is the server address, the endpoint with its isMzCharge query, then
        // &payorderjson= and the order JSON in Base64 as UTF-8.
        String prefix = server.url() + api + "&payorderjson=";
        assertTrue(url, url.startsWith(prefix));
        return new JSONObject(new String(Base64.getDecoder().decode(url.substring(prefix.length())), "UTF-8"));
    }

    @Test
    public void webPayLoadsTheSignedOrder() throws Exception {
        // Each row holds the pay way number, its endpoint and the payway name the order carries.
        String[][] ways = { { "2", "/nowpay/wxorder.do", "nowwxpay" }, { "3", "/wxofficial/order.do", "wxofficialpay" },
                { "6", "/param/ThirdPay/CreateOrder.jsp", "bbnwxpay" } };
        for (String[] way : ways) {
            JSONObject order = webOrder(pay(Integer.parseInt(way[0]), "6", false), way[1] + "?isMzCharge=0");
            assertEquals(way[2], order.getString("payway"));
            assertEquals("6", order.getString("total_fee"));
            // The sign is the MD5 of gameId, packetId, account, amount and salt; for 6 yuan the
            // text ends 6YOUR_NOWPAY_SIGN_SALT.
            assertEquals(Rsa.getMD5(sdk.gameId + sdk.packetId + usn + "6YOUR_NOWPAY_SIGN_SALT", "UTF-8"),
                    order.getString("sign"));
        }
        // With isMzCharge true, way 6 sends isMzCharge=1 and the fields chargeWay and amount,
        // signed with another salt.
        JSONObject order = webOrder(pay(6, "30", true), "/param/ThirdPay/CreateOrder.jsp?isMzCharge=1");
        assertEquals("bbnwxpay", order.getString("chargeWay"));
        assertEquals("30", order.getString("amount"));
        assertEquals(Rsa.getMD5(sdk.gameId + sdk.packetId + usn + "30YOUR_BBNPAY_SIGN_SALT", "UTF-8"),
                order.getString("sign"));
    }

    @Test
    public void weixinAndCloseLinksEndTheWebPayment() {
        LoginActivity activity = pay(2, "6", false);
        WebView webView = (WebView) view(activity, "webwxpay");
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        activity = pay(3, "6", false);
        webView = (WebView) view(activity, "webwxpay");
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://pay/page"));
        assertFalse(activity.isFinishing());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "hm://close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeWaysHandTheServerOrderToTheirPlugins() {
        pay(1, "6", false);
        // 6 yuan goes out as mhtOrderAmt 600, in fen, with channel type 12 for way 1 and 13 for
        // way 4; the stub's unpaid 01 gives the failure toast.
        assertTrue(IpaynowPlugin.lastOrder, IpaynowPlugin.lastOrder.matches("mhtOrderNo=ZTY\\d+&mhtOrderAmt=600&payChannelType=12"));
        assertEquals("onIpaynowTransResult:交易状态:失败\n错误码:null原因:未支付", toast());

        LoginActivity activity = pay(4, "6", false);
        assertTrue(IpaynowPlugin.lastOrder, IpaynowPlugin.lastOrder.matches("mhtOrderNo=ZTY\\d+&mhtOrderAmt=600&payChannelType=13"));
        assertTrue(activity.isFinishing());

        pay(5, "6", false);
        // The backreference requires the same digits after TZTY and ZTY.
        assertTrue(HeepayPlugin.lastRequest, HeepayPlugin.lastRequest.matches("TZTY(\\d+),1,ZTY\\1,30"));

        // Ways 7 and 8 both go to ThirdApi with 600, the key repeated as cpParam, a failure toast,
        // and the activity kept open.
        for (int payway : new int[] { 7, 8 }) {
            activity = pay(payway, "6", false);
            assertEquals("600", ThirdApi.lastOrder.get("money"));
            assertEquals(ThirdApi.lastOrder.get("key"), ThirdApi.lastOrder.get("cpParam"));
            assertEquals("元宝", ThirdApi.lastOrder.get("pricePointName"));
            assertEquals("支付失败", toast());
            assertFalse(activity.isFinishing());
        }

        activity = pay(9, "6", false);
        // The DLPay stub answers -1, so the toast reads 支付失败 未支付 and the activity closes.
        assertEquals("600", DLPayManager.lastAmount);
        assertTrue(DLPayManager.lastOrderNo.startsWith("ZTY"));
        assertEquals("支付失败 未支付", toast());
        assertTrue(activity.isFinishing());

        pay(10, "6", false);
        // SwiftPass gets the amount in yuan, 6.0, not fen.
        assertEquals(6.0, PayPlugin.lastRequest.money, 0);
        assertTrue(PayPlugin.lastRequest.tokenId.startsWith("TZTY"));
        assertEquals(MainApplication.PAY_NEW_ZFB_WAP, PayPlugin.lastRequest.tradeType);
    }

    @Test
    public void ipaynowResultCodes() {
        // Each row holds a result code and the toast text that follows it; only 00 closes the
        // activity.
        String[][] answers = { { "02", "交易状态:取消" }, { "03", "交易状态:未知\n原因:未支付" },
                { "99", "respCode=99\nrespMsg=未支付" }, { "00", "交易状态:成功" } };
        for (String[] answer : answers) {
            IpaynowPlugin.setRespCode(answer[0]);
            LoginActivity activity = pay(1, "6", false);
            assertEquals("onIpaynowTransResult:" + answer[1], toast());
            assertEquals(answer[0].equals("00"), activity.isFinishing());
        }
    }

    @Test
    public void ordersThatCannotBePaid() throws Exception {
        // An amount that is not a number is refused with 金额错误 before any plugin is called.
        LoginActivity activity = pay(7, "six", false);
        assertEquals("金额错误", toast());

        // Resetting the static fields first means a non-null value afterwards could only come from
        // the callbacks below.
        PayPlugin.lastRequest = null;
        new WftAlipayOrderInfoHttpCb(activity).onSuccess(new WftAlipayOrderInfo(
                new JSONObject().put("orderInfo", "<xml><status>1</status><token_id>T1</token_id></xml>")));
        assertEquals("获取订单失败，请稍后重试", toast());
        assertNull(PayPlugin.lastRequest);

        IpaynowPlugin.lastOrder = null;
        // Empty order JSON gives an error toast, and the ipaynow plugin is not called.
        new BJNowAlipayOrderInfoHttpCb(activity).onSuccess(new BJNowAlipayOrderInfo(new JSONObject()));
        assertEquals("获取订单失败，请稍后重试", toast());
        new WeChatOrderInfoNowHttpCb(activity).onSuccess(new WeiXinOrderInfoNow(new JSONObject()));
        assertEquals("支付失败，请稍后再试", toast());
        assertNull(IpaynowPlugin.lastOrder);
    }
}
