/*
 * Builds a payment order as JSON from the shared sdk state, Base64-encodes it and loads it into a
 * WebView as a query parameter of a server order page. The page used depends on the pay method and
 * on the sdk.isMzCharge flag. It then watches the page's navigations: a WeChat pay link goes to an
 * external app, and a close link ends the activity. payway must be set through handleMessage
 * before onActivityCreated runs, because initData reads it.
 */
package zty.sdk.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;

import org.json.JSONObject;

import zty.sdk.alipay.Base64;
import zty.sdk.game.Constants;
import zty.sdk.utils.Helper;
import zty.sdk.utils.Rsa;

@SuppressLint("SetJavaScriptEnabled")
public class WebWXPayFrag extends BaseFragment {

	/**
	 * Looked up in initView; initData configures and loads it, so the lookup has to run first.
	 */
	private WebView webView;

	/**
	 * Set from message codes 6, 2 and 3 in handleMessage; it fills the order's chargeWay or payway
	 * field and picks the server endpoint.
	 */
	private String payway;
	

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(
				Helper.getLayoutId(activity, "webwx_pay"), container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must come before initData, which dereferences webView.
		initView();
		initData();
	}

	/**
	 * Fills a shared part of the order, then one of two key sets: camelCase fields for the
	 * isMzCharge case and snake_case fields otherwise.
	 */
	private void initData() {
		JSONObject payRequest = new JSONObject();
		try {
			/**
			 * 订单
			 */
			payRequest.put("level", sdk.level);// 角色等级
			payRequest.put("game_server_id", sdk.serverId);// 服务器id
			payRequest.put("tradeID", "");// 第三方支付平台订单号
			payRequest.put("ver", "3.8.8");// sdk版本

			/**
			 * 加密
			 */
			if (sdk.isMzCharge) {
				// The sign is the MD5 of gameId, packetId, username, amount and a fixed salt,
				// joined with no separators; e.g. gameId 12, packetId "p1", user "u", amount 6
				// gives "12p1u6" followed by the salt. Changing the fields or their order changes
				// the digest.
				String sign = Rsa.getMD5(String.valueOf(sdk.gameId)
						+ sdk.packetId
						+ sdk.account.getUsn()
						+ sdk.mzcharge
						+ "YOUR_BBNPAY_SIGN_SALT", "UTF-8");
				System.out.println("sign=" + sign);
				payRequest.put("sign", sign);
				payRequest.put("ratio", sdk.ratio);// 比例
				payRequest.put("amount", sdk.mzcharge);// 金额
				payRequest.put("username", sdk.account.getUsn());// 用户名
				// The coin name is URL-encoded before it goes into the JSON, so the server gets it
				// percent-encoded inside the Base64 payload.
				payRequest.put("coin_name", URLEncoder.encode("拇指币", "UTF-8"));// 币种名称
				payRequest.put("thirPayId", "");// 第三方订单号
				payRequest.put("chargeWay", payway);// 支付类型
				payRequest.put("cp_verify_host", sdk.cp_verify_host);// cp域名
				payRequest.put("gameId", sdk.gameId);	//游戏id
				payRequest.put("deviceId", sdk.deviceId); // 设备id
				payRequest.put("packetId", sdk.packetId); // 包id
			} else {

				// The same signing scheme is used, but with requestAmount and a different salt.
				String sign = Rsa.getMD5(String.valueOf(sdk.gameId)
						+ sdk.packetId
						+ sdk.account.getUsn()
						+ sdk.requestAmount
						+ "YOUR_NOWPAY_SIGN_SALT", "UTF-8");
				System.out.println("sign=" + sign);
				payRequest.put("sign", sign);
				payRequest.put("total_fee", sdk.requestAmount);// 充值金额
				payRequest.put("ratio", sdk.ratio);// 比例
				payRequest.put("coin_name",
						URLEncoder.encode(sdk.coinName, "UTF-8"));// 币种名称
				payRequest.put("cp_order_id", sdk.cpOrderId);// 游戏透传参数
				payRequest.put("user_id", sdk.account.getUsn());// 用户名
				payRequest.put("payway", payway);// 支付类型
				payRequest.put("cp_verify_host", sdk.cp_verify_host);// cp域名
				payRequest.put("game_id", sdk.gameId); // 游戏id
				payRequest.put("device_id", sdk.deviceId); // 设备id
				payRequest.put("packet_id", sdk.packetId); // 包id
			}
		} catch (Exception e) {

		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		// Each of the three pay methods has its own path, and isMzCharge is passed as 1 or 0.
		String api = null;
		if(payway.equals("bbnwxpay")) {
			if (sdk.isMzCharge) {
				api = Constants.SERVER_URL
						+ "/param/ThirdPay/CreateOrder.jsp?isMzCharge=1&payorderjson=";
			} else {
				api = Constants.SERVER_URL
						+ "/param/ThirdPay/CreateOrder.jsp?isMzCharge=0&payorderjson=";
			}
		} else if(payway.equals("nowwxpay")) {
			if (sdk.isMzCharge) {
				api = Constants.SERVER_URL + "/nowpay/wxorder.do?isMzCharge=1&payorderjson=";
			} else {
				api = Constants.SERVER_URL + "/nowpay/wxorder.do?isMzCharge=0&payorderjson=";
			}
		} else if(payway.equals("wxofficialpay")) {
			if(sdk.isMzCharge) {
				api = Constants.SERVER_URL + "/wxofficial/order.do?isMzCharge=1&payorderjson=";
			} else {
				api = Constants.SERVER_URL + "/wxofficial/order.do?isMzCharge=0&payorderjson=";
			}
		}

		// The JSON text is Base64-encoded from the platform default charset bytes and appended as
		// the payorderjson value.
		webView.loadUrl(api
				+ Base64.encode(payRequest.toString().getBytes()));
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean flag = false;

				if (url.contains("weixin://wap/pay?")) {
					System.out.println(url);
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
					activity.finish();
					flag = true;
				} else {
					if (url.contains("hm://close")) {
						System.out.println("--------------" + url);
						activity.finish();

					}
				}
				return flag;

			}
		});
	}

	private void initView() {
		webView = (WebView) findViewById(Helper.getResId(
				activity, "webwxpay"));

	}

	@Override
	public boolean handleMessage(Message msg) {

		// Codes below 100 select a pay method, and other codes leave payway unchanged; every
		// message is still passed to the base class.
		if (msg.what < 100) {
			if (msg.what == 6) {
				payway = "bbnwxpay";
			} else if (msg.what == 2) {
				payway = "nowwxpay";
			} else if (msg.what == 3) {
				payway = "wxofficialpay";
			}
		}
		return super.handleMessage(msg);
	}

}
