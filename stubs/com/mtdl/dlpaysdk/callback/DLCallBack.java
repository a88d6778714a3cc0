// Stand-in for the DLPay SDK's callback (com.mtdl.dlpaysdk), which no registry serves.
package com.mtdl.dlpaysdk.callback;

public interface DLCallBack {

    void dlPayResult(String payResultCode, String msgs);
}
