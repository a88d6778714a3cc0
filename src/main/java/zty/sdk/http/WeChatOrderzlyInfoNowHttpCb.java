/*
 * Handles an order response for a second WeChat channel that pays through DLPayManager. onSuccess
 * parses the order info into zlypayInfo, which goPay then reads to start the payment. The
 * DLCallBack turns the result code into msg.what and posts it to handler, which chooses a toast
 * and decides whether to finish the activity.
 */
package zty.sdk.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mtdl.dlpaysdk.activity.DLPayManager;
import com.mtdl.dlpaysdk.callback.DLCallBack;
import com.mtdl.dlpaysdk.util.AppUtil;

import zty.sdk.game.GameSDK;
import zty.sdk.model.WeiXinOrderzlyInfoNow;
import zty.sdk.model.ZlypayInfo;

public class WeChatOrderzlyInfoNowHttpCb implements HttpCallback<WeiXinOrderzlyInfoNow>{
	
	Activity mContext;
	DLPayManager manager;
	ZlypayInfo zlypayInfo;

	
	public WeChatOrderzlyInfoNowHttpCb(Activity act) {
		mContext=act;
		
	}
	
	@Override
	public void onSuccess(WeiXinOrderzlyInfoNow object) {
		 zlypayInfo = JSON.parseObject(object.getOrderInfo().toString(), ZlypayInfo.class);
		 goPay();
		 
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		 Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
	}
	
	private void goPay() {
		
		// The manager instance is looked up with the app id carried in this order.
		manager = DLPayManager.getInstance(mContext, zlypayInfo.getAppid());	
		// Arguments are positional: coinName fills two slots, three empty strings fill unused
		// options, "wechat" picks the pay type, and the last argument joins app name and package
		// with a pipe, for example "Game|com.example.game".
		manager.startDLPaysdkWithSignForMorePkg(zlypayInfo.getSignature(), 
				zlypayInfo.getClientIp(), GameSDK.getOkInstance().coinName, zlypayInfo.getAmount(), 
				GameSDK.getOkInstance().coinName,zlypayInfo.getMchntOrderNo(), zlypayInfo.getNotifyUrl(), "" ,"" ,"", "wechat", 
				AppUtil.getAppName(mContext.getApplicationContext()) + "|" + AppUtil.getPackageName(mContext.getApplicationContext()), 
				new DLCallBack() {
					
					public void dlPayResult(String payResultCode, String msgs) {  
						Message msg = new Message();
						// A null or empty message becomes "空值", so the -1 case can call toString
						// on msg.obj.
						if(msgs!=null&&!msgs.equals("")){
							msg.obj = msgs;
						}else{
							msg.obj = "空值";
						}
						
						// The code string must be numeric, because parseInt throws otherwise; for
						// example "1" becomes what 1, the cancel case.
						msg.what = Integer.parseInt(payResultCode);
						handler.sendMessage(msg);
						
					}
				});
	}

	 private Handler handler = new Handler(){
	    	public void handleMessage(Message msg) {
	    		// Codes 0 and -1 finish the activity, 1 (cancel) and 2 (pending) keep it open, and
	    		// any other code shows a generic failure.
	    		switch (msg.what) {
	    		case 0:
	    			Toast.makeText(mContext, "支付成功",Toast.LENGTH_SHORT).show();
	    			mContext.finish();
	    			break;
	    		case -1:
	    			Toast.makeText(mContext, "支付失败 "+msg.obj.toString(),Toast.LENGTH_SHORT).show();
	    			mContext.finish();
	    			break;
	    		case 1:
	    			Toast.makeText(mContext, "用户取消支付",Toast.LENGTH_SHORT).show();
	    			break;
	    		case 2:
	    			Toast.makeText(mContext, "待支付",Toast.LENGTH_SHORT).show();
	    			break;
	    		default:
	    			Toast.makeText(mContext, "支付失败",Toast.LENGTH_SHORT).show();
	    			break;
	    		}
	    	}
	    };
	
}
