// Stand-in for the DLPay SDK (com.mtdl.dlpaysdk), a billing service that no registry serves: keeps the
// order it is given and answers it unpaid ("-1") unless a test's own call to setResultCode says otherwise.
package com.mtdl.dlpaysdk.activity;

import android.content.Context;

import com.mtdl.dlpaysdk.callback.DLCallBack;

public class DLPayManager {

    private static String resultCode = "-1";
    public static String lastAppId, lastOrderNo, lastAmount, lastAppInfo;

    public static DLPayManager getInstance(Context context, String appId) {
        lastAppId = appId;
        return new DLPayManager();
    }

    public static void setResultCode(String code) {
        resultCode = code;
    }

    public void startDLPaysdkWithSignForMorePkg(String signature, String clientIp, String subject, String amount,
            String body, String mchntOrderNo, String notifyUrl, String attach, String extra, String reserved,
            String payType, String appInfo, DLCallBack callBack) {
        lastOrderNo = mchntOrderNo;
        lastAmount = amount;
        lastAppInfo = appInfo;
        callBack.dlPayResult(resultCode, "0".equals(resultCode) ? "支付成功" : "未支付");
    }
}
