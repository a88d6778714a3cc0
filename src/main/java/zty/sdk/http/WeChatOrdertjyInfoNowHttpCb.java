/*
 * Parses the order info into ZpayInfo and builds a parameter map from it, the GameSDK game and
 * coin names, and the activity's package name. It then posts a message whose handler calls
 * ThirdApi.wxPay with that map and a callback. onSuccess must fill zpayInfo and map before
 * goto_url posts, because the handler reads the map field, not the message. Payment success toasts
 * and finishes the activity, while failure only toasts.
 */
package zty.sdk.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tbat.sdk.IThirdCallback;
import com.tbat.sdk.ThirdApi;

import java.util.HashMap;

import zty.sdk.game.GameSDK;
import zty.sdk.model.WeiXinOrdertjyInfoNow;
import zty.sdk.model.ZpayInfo;
import zty.sdk.utils.Util_G;

public class WeChatOrdertjyInfoNowHttpCb  implements HttpCallback<WeiXinOrdertjyInfoNow>{
	
	private Activity mContext;
	private ZpayInfo zpayInfo;
	private HashMap<String, String> map;
	/**
	 * Sent as pricePointDec in every map.
	 */
	private static String pricePointDec = "道具购买";
	private static String pricePointId = "0";
	
	public WeChatOrdertjyInfoNowHttpCb(Activity context) {
		this.mContext = context;
	}
	
	@Override
	public void onSuccess(WeiXinOrdertjyInfoNow object) {
		zpayInfo = JSON.parseObject(object.getOrderInfo().toString(), ZpayInfo.class);
		map();
		goto_url(zpayInfo.getKey());
	}
	
	private void map(){
		Integer.valueOf(GameSDK.getOkInstance().requestAmount).intValue();
		// A fresh map for each order keeps entries from an earlier order from leaking into this
		// one.
		map = new HashMap<String, String>();
		map.put("channelId", zpayInfo.getChannel_id());//拓建源提供
		map.put("key",zpayInfo.getKey());//订单号
        map.put("appId", zpayInfo.getApp_id());//拓建源提供
        map.put("appName", GameSDK.getOkInstance().gameName);//游戏名字
        map.put("appVersion", "3.8.8");//固定值为3.8.8
        map.put("packageName", mContext.getPackageName());//游戏的包名
        map.put("money", String.valueOf(zpayInfo.getAmount()));//单位分
        System.out.println("-------------------因为拓建源支付金额单位是分"+zpayInfo.getAmount());
        map.put("pricePointDec",pricePointDec);//计费点info固定值
        map.put("pricePointName", GameSDK.getOkInstance().coinName);//道具 名称
        map.put("qd", zpayInfo.getDp());//渠道
        map.put("cpParam",zpayInfo.getCp_param());//自己参数
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		Toast.makeText(mContext, errorMessage,Toast.LENGTH_SHORT).show();
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// The result string carried in msg.obj is not used here; every payment parameter comes
			// from map.
			ThirdApi.getInstance().wxPay(mContext, map, payCallback,
					false);
		};
	};
	
	/**
	 * Passed to every wxPay call. Only onPaySuccess closes the activity.
	 */
	IThirdCallback payCallback = new IThirdCallback() {
		
		@Override
		public void onPaySuccess() {
			Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
			mContext.finish();
		}
		
		@Override
		public void onPayFailed(String fail_result) {
			Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
		}
	};

	public void goto_url(String result) {	
		Util_G.debug_i("LINILQTEST", "wechat== "+result);
		Message message = handler.obtainMessage(1);
		message.obj = result;
		message.sendToTarget();
	}
}
