/*
 * Takes the order string returned for a payment request and, when it is non-empty, passes it to
 * the IpaynowPlugin singleton to start payment. If it is empty, or the request fails, a short
 * toast is shown instead. The plugin is set up with the stored activity and an anonymous result
 * receiver. The receiver turns the response code into a status text shown in a long toast, and
 * closes the activity on success.
 */
package zty.sdk.http;

import android.app.Activity;
import android.widget.Toast;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

import zty.sdk.model.BJNowAlipayOrderInfo;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

/**
 * 北京现在支付宝回调
 */
public class BJNowAlipayOrderInfoHttpCb implements HttpCallback<BJNowAlipayOrderInfo>{
	
	private Activity mContext;
	
	public BJNowAlipayOrderInfoHttpCb(Activity context) {
		this.mContext = context;
	}
	
	public BJNowAlipayOrderInfoHttpCb(){
				
	}
	

	/**
	 * Chains init with the activity, a null custom loading view, the result receiver and pay on
	 * the same plugin instance, so pay runs with that receiver already attached.
	 */
	public void goto_url(String result) {
		Util_G.debug_i("LINILQTEST", "北京现在支付宝请求信息：" + result);
		IpaynowPlugin.getInstance().init(mContext)
		// 设置自定义loading框
				.setCustomLoading(null)

				.setCallResultReceiver(new ReceivePayResult() {

					@Override
					public void onIpaynowTransResult(ResponseParams responseParams) {
						String respCode = responseParams.respCode;
						String errorCode = responseParams.errorCode;
						String errorMsg = responseParams.respMsg;
						StringBuilder temp = new StringBuilder();
						// "00" also finishes the activity, "01" adds the error code and reason,
						// "03" adds only the reason, and any other code is shown raw with its
						// message.
						if (respCode.equals("00")) {
							temp.append("交易状态:成功");
							mContext.finish();
						} else if (respCode.equals("02")) {
							temp.append("交易状态:取消");

						} else if (respCode.equals("01")) {
							temp.append("交易状态:失败").append("\n").append("错误码:")
									.append(errorCode).append("原因:" + errorMsg);
						} else if (respCode.equals("03")) {
							temp.append("交易状态:未知").append("\n").append("原因:" + errorMsg);
						} else {
							temp.append("respCode=").append(respCode).append("\n")
									.append("respMsg=").append(errorMsg);
						}
						// The toast is shown for every code, including success, where finish has
						// already been called.
						Toast.makeText(mContext, "onIpaynowTransResult:" + temp.toString(), Toast.LENGTH_LONG)
								.show();
					}
				}).pay(result);
	}

	@Override
	public void onSuccess(BJNowAlipayOrderInfo object) {
		System.out.println("-------------第三方（现在支付）支付宝返回数据");
		String preOrderInfo = object.getOrderInfo();
		// An empty order string stops the flow here, without any plugin call.
		if(StringUtil.isEmpty(preOrderInfo)) {
			Toast.makeText(mContext, "获取订单失败，请稍后重试",Toast.LENGTH_SHORT).show();
		} else{
			goto_url(preOrderInfo);
		} 
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		Toast.makeText(mContext, errorMessage,Toast.LENGTH_SHORT).show();
	}

}
