/*
 * Takes a WeChat order string from the server response and posts it through a Handler. The handler
 * URL-decodes it as UTF-8 and passes it to the IpaynowPlugin, with this object as the result
 * receiver. An empty string or a failed request shows a toast instead. Any plugin result ends the
 * activity.
 */
package zty.sdk.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import zty.sdk.model.WeiXinOrderInfoNow;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

/**
 * 微信现在支付
 */
public class WeChatOrderInfoNowHttpCb implements HttpCallback<WeiXinOrderInfoNow>,ReceivePayResult{
	
	private Activity mContext;
	
	public WeChatOrderInfoNowHttpCb(Activity context) {
		this.mContext = context;
	}

	@Override
	public void onSuccess(WeiXinOrderInfoNow object) {
         String tn = object.getOrderInfo();
		// An empty order string shows a toast and posts no message.
		if(StringUtil.isEmpty(tn)) {
			Toast.makeText(mContext, "支付失败，请稍后再试",Toast.LENGTH_SHORT).show();
		} else{
			goto_url(tn);
		} 
		
	}
	
	@Override
	public void onFailure(int errorCode, String errorMessage) {
		Toast.makeText(mContext, errorMessage,Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * A Handler built without a Looper binds to the Looper of the thread that creates this object,
	 * so the plugin call runs on that thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			String result = (String)msg.obj;
			
			try {
				IpaynowPlugin.getInstance().init(mContext)
				
				.setCallResultReceiver(WeChatOrderInfoNowHttpCb.this)
				// 发起订单支付,订单信息为后台返回的tn
				.pay(URLDecoder.decode(result,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		};
	};

	public void goto_url(String result) {	
		Util_G.debug_i("LINILQTEST", "wechat== "+result);
		// obtainMessage reuses a pooled message. The handler does not check the what value of 1.
		Message message = handler.obtainMessage(1);
		message.obj = result;
		message.sendToTarget();
	}
	
	
	@Override
	public void onIpaynowTransResult(ResponseParams responseParams) {
		// Finishes the activity whatever respCode the result carries.
		mContext.finish();
	}

}
