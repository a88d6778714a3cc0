/*
 * Turns a successful order response into a WeChat payment through ThirdApi. onSuccess parses the
 * order info into a ZpayInfo, map() copies its fields plus GameSDK's game and coin names into the
 * request map, and goto_url queues a message. When that message arrives, handleMessage passes the
 * map to wxPay. The map and zpayInfo fields are shared state between these steps, so map() must
 * finish before the message is sent. payCallback reports the outcome with a toast.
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
import zty.sdk.model.WeiXinOrderzInfoNow;
import zty.sdk.model.ZpayInfo;
import zty.sdk.utils.Util_G;

public class WeChatOrderzInfoNowHttpCb implements HttpCallback<WeiXinOrderzInfoNow>{
	private Activity mContext;
	/**
	 * Static, so every instance sends the same description in the "pricePointDec" entry.
	 */
	private static String pricePointId = "0",pricePointDec="道具购买";
	private HashMap<String, String> map;
	private ZpayInfo zpayInfo;
	
	private Handler mhandler;
	
	public WeChatOrderzInfoNowHttpCb(Handler h,Activity activity) {
		mhandler=h;
		mContext=activity;
	}
	
	public WeChatOrderzInfoNowHttpCb(Activity activity) {
		mContext=activity;
		
	}
	        
	@Override
	public void onSuccess(WeiXinOrderzInfoNow object) {
		// fastjson parses the string form of the order info into ZpayInfo, and every later step
		// reads from this object.
		zpayInfo = JSON.parseObject(object.getOrderInfo().toString(), ZpayInfo.class);
		map();
		goto_url(zpayInfo.getKey());
	}
	private void map(){
		map = new HashMap<String, String>();
		map.put("channelId",zpayInfo.getChannel_id());
		map.put("key",zpayInfo.getKey());
		map.put("appId",zpayInfo.getApp_id());
		map.put("appName", GameSDK.getOkInstance().gameName);
		map.put("appVersion", "3.8.8");
		map.put("packageName", mContext.getPackageName());
		// The amount is sent unchanged as text, for example 600 becomes "600".
		map.put("money",String.valueOf(zpayInfo.getAmount()));
		System.out.println("--------------------因为掌支付金额单位是分"+zpayInfo.getAmount());
		map.put("pricePointDec", pricePointDec);
		map.put("pricePointName", GameSDK.getOkInstance().coinName);
		map.put("qd",zpayInfo.getDp());
		map.put("cpParam", zpayInfo.getCp_param());
	}
	
	@Override
	public void onFailure(int errorCode, String errorMessage) {
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
	}
	

	/**
	 * The key passed in only travels as msg.obj and is logged there; wxPay reads the map field
	 * built beforehand instead.
	 */
	public  void goto_url(String result){//微信支付
		Util_G.debug_i("LINILQTEST", "wechat== " + result);
        // sendToTarget queues the message on the handler below, so wxPay runs on that handler's
        // looper thread after onSuccess returns.
        Message message = handler.obtainMessage(1);
        message.obj = result;
        message.sendToTarget();
	}
	
	/**
	 * Created in a field initializer, so this Handler binds to the Looper of the thread that
	 * constructs the callback.
	 */
	private Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				System.out.println("--------------"+msg);
				System.out.println("--------------"+map);
				ThirdApi.getInstance().wxPay(mContext, map, payCallback, false);
			};
		};
		
		/**
		 * Success shows a toast and finishes the activity; failure only shows a toast and leaves
		 * the activity open.
		 */
		IThirdCallback payCallback = new IThirdCallback() {
			
			@Override
			public void onPaySuccess() {
			    Toast.makeText(mContext, "支付成功",Toast.LENGTH_LONG).show();
			    mContext.finish();
			}
			
			@Override
			public void onPayFailed(String fail_result) {
				Toast.makeText(mContext, "支付失败",Toast.LENGTH_LONG).show();
			}
		};

}
