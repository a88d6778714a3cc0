/*
 * Parses the order info JSON into HYpayInfo and keeps it in a field, then posts its token id
 * through a Handler. The handler builds a comma-joined request from the stored token id, agent id,
 * bill number and pay type, and calls HeepayPlugin.pay. A failed request shows the server message
 * in a toast.
 */
package zty.sdk.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.heepay.plugin.api.HeepayPlugin;

import zty.sdk.model.HYpayInfo;
import zty.sdk.model.WeiXinOrderhyInfoNow;
import zty.sdk.utils.Util_G;

/**
 * 微信汇元支付
 */
public class WeChatOrderhyInfoNowHttpCb implements HttpCallback<WeiXinOrderhyInfoNow>{
	
	private Activity mContext;
	private HYpayInfo hYpayInfo;
	
	public WeChatOrderhyInfoNowHttpCb(Activity context) {
		this.mContext = context;
	}
	
	@Override
	public void onSuccess(WeiXinOrderhyInfoNow object) {
		// onSuccess must set this field before the message is handled, because handleMessage
		// builds the request from hYpayInfo, not from msg.obj.
		hYpayInfo = JSON.parseObject(object.getOrderInfo().toString(), HYpayInfo.class);
		goto_url(hYpayInfo.getToken_id());
	
		
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		Toast.makeText(mContext, errorMessage,Toast.LENGTH_SHORT).show();
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			String result = (String)msg.obj;
			System.out.println("-----------------"+result);
			
			// token_id,agent_id,billno,pay_type
			String reqData = hYpayInfo.getToken_id()+","+hYpayInfo.getAgent_id()+","+hYpayInfo.getBillno()+","+hYpayInfo.getPay_type();
			// The four values are joined in fixed order with commas. For example, token "t", agent
			// "a", bill "b" and type "p" give "t,a,b,p".
			HeepayPlugin.pay(mContext, reqData);
		};
	};

	public void goto_url(String result) {	
		Util_G.debug_i("LINILQTEST", "wechat== "+result);
		Message message = handler.obtainMessage(1);
		message.obj = result;
		message.sendToTarget();
	}
}
