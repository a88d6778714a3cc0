// Stand-in for the ipaynow pay plugin (com.ipaynow.plugin), a billing service that no registry serves:
// keeps the order it is given and answers it unpaid (respCode "01") unless a test's own call to
// setRespCode says otherwise.
package com.ipaynow.plugin.api;

import android.content.Context;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {

    private static final IpaynowPlugin instance = new IpaynowPlugin();
    private static String respCode = "01";
    public static String lastOrder;
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return instance;
    }

    public static void setRespCode(String code) {
        respCode = code;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin setCustomLoading(Object loading) {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String order) {
        lastOrder = order;
        ResponseParams result = new ResponseParams();
        result.respCode = respCode;
        result.respMsg = "00".equals(respCode) ? "支付成功" : "未支付";
        receiver.onIpaynowTransResult(result);
    }
}
