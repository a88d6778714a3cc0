/*
 * Copies a real-name response into flags on the GameSDK instance, then opens the held intent from
 * the held activity with a slide animation. On failure it passes the same intent and activity back
 * to GameSDK.isRealName.
 */
package zty.sdk.http;

import android.app.Activity;
import android.content.Intent;

import zty.sdk.game.GameSDK;
import zty.sdk.utils.Util_G;

public class RealNameHttpCb implements HttpCallback<CardInfo>{
	private Intent intent;
	private Activity activity;
	
	public RealNameHttpCb(Intent intent,Activity activity) {
		this.intent = intent;
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(CardInfo o) {
		if(!o.getResult().equals(null)){
			// Only "beginCollectData" sets isRealName, and any other result clears it.
			if(o.getResult().equals("beginCollectData")){
				GameSDK.getOkInstance().isRealName = true;
			}else{
				GameSDK.getOkInstance().isRealName = false;
			}
			// Values other than "yes"/"no" or "0"/"1" leave the earlier flag unchanged.
			// authHeadMsg is copied only when authType is "1".
			if(o.getForceAuthen().equals("yes")){
				GameSDK.getOkInstance().isForceAuthen = true;
			}else if(o.getForceAuthen().equals("no")){
				GameSDK.getOkInstance().isForceAuthen = false;
			}
			if(o.getAuthType().equals("0")){
				GameSDK.getOkInstance().isRealAuthorization = false;
			}else if(o.getAuthType().equals("1")){
				GameSDK.getOkInstance().isRealAuthorization = true;
				GameSDK.getOkInstance().authHeadMsg = o.getAuthHeadMsg();
			}
		
			activity.startActivity(intent);
			
			// This must come right after startActivity to apply to that transition.
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right); 
			
			Util_G.debug_e("", "访问网络成功");
			
		}else{
			onFailure(0,"实名认证失败");
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		GameSDK.getOkInstance().isRealName(intent, activity);
	}

}
