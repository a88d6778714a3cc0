/*
 * Starts an Alipay H5 payment from an order response whose order info is an XML string. onSuccess
 * rejects empty info. goto_url parses the XML and, on status "0", passes its token_id and the
 * amount from GameSDK to PayPlugin.unifiedH5Pay. Any other status shows the same retry toast as
 * empty info.
 */
package zty.sdk.http;

import android.app.Activity;
import android.widget.Toast;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.utils.XmlUtils;

import java.util.Map;

import zty.sdk.game.GameSDK;
import zty.sdk.model.WftAlipayOrderInfo;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

public class WftAlipayOrderInfoHttpCb implements HttpCallback<WftAlipayOrderInfo>{
	private Activity mContext;
	 
	public WftAlipayOrderInfoHttpCb(Activity activity) {
		mContext=activity;
	}
	
	@Override
	public void onSuccess(WftAlipayOrderInfo object) {
		System.out.println("-------------第三方支付宝返回数据");
		String preOrderInfo = object.getOrderInfo();
		// Empty order info stops here with a toast, so the XML is never parsed.
		if(StringUtil.isEmpty(preOrderInfo))
			Toast.makeText(mContext, "获取订单失败，请稍后重试", Toast.LENGTH_SHORT).show();
		else
			goto_url(preOrderInfo);
	}
	
	@Override
	public void onFailure(int errorCode, String errorMessage) {
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
	}
	
	public  void goto_url(String result){
		Util_G.debug_i("LINILQTEST", "wechat支付请求信息：" + result);
        Map<String,String> retMap = XmlUtils.parse(result);
        // Only status "0" counts as success; any other value falls through to the failure toast.
        if(retMap.get("status").equalsIgnoreCase("0")){
        	Toast.makeText(mContext, "加载支付宝", Toast.LENGTH_LONG).show();
        	RequestMsg msg = new RequestMsg();
        	// The amount comes from GameSDK's requestAmount rather than from the XML;
        	// Integer.valueOf turns it into an int.
        	int amount = Integer.valueOf(GameSDK.getOkInstance().requestAmount);
 			msg.setMoney(amount);
        	msg.setTokenId(retMap.get("token_id"));
        	// The WAP trade type goes together with unifiedH5Pay to open the H5 Alipay flow for
        	// this token.
        	msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
        	PayPlugin.unifiedH5Pay(mContext, msg);
        }else{
        	 Toast.makeText(mContext, "获取订单失败，请稍后重试", Toast.LENGTH_LONG).show();
        }
		
	}		
}
