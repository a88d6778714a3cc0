/*
 * Applies the same flag mapping as the real-name callback but reports through a RealNameListener
 * instead of opening an activity. On success it updates the GameSDK flags and passes the CardInfo
 * on. A null response or a failed request reaches RealNameFailure.
 */
package zty.sdk.http;

import android.app.Activity;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.RealNameListener;
import zty.sdk.utils.Util_G;

public class RealNameLoginHttpCb implements HttpCallback<CardInfo>{
	private RealNameListener realNameListener;
	private Activity context;
	
	public RealNameLoginHttpCb(Activity context, RealNameListener listener) {
		this.realNameListener = listener;
		this.context = context;
	}
	
	@Override
	public void onSuccess(CardInfo o) {
		if(o!=null){
			System.out.println(GameSDK.getOkInstance().isForceAuthen);
			// Unlike RealNameHttpCb, result "-1" also counts as real-name when forceAuthen is
			// "yes". For example, "-1" with "no" sets isRealName to false.
			if(o.getResult().equals("beginCollectData")){
				GameSDK.getOkInstance().isRealName = true;
			}else if(o.getResult().equals("-1") && o.getForceAuthen().equals("yes")){
				GameSDK.getOkInstance().isRealName = true;
			}else{
				GameSDK.getOkInstance().isRealName = false;
			}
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
			// The listener is called only after every flag is set, so it can read them.
			realNameListener.RealNameSuccess(o);
		}else{
			Util_G.debug("实名认证失败");
			// A null response is reported with error code 0.
			onFailure(0,"实名认证失败");
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		realNameListener.RealNameFailure(errorCode, errorMessage);
	}

}
