// Stand-in for the ThirdApi pay SDK (com.tbat.sdk), a billing service that no registry serves: keeps the
// order it is given and answers it unpaid unless a test's own call to setPaid says otherwise.
package com.tbat.sdk;

import android.app.Activity;

import java.util.HashMap;

public class ThirdApi {

    private static final ThirdApi instance = new ThirdApi();
    private static boolean paid;
    public static HashMap<String, String> lastOrder;

    public static ThirdApi getInstance() {
        return instance;
    }

    public static void setPaid(boolean paid) {
        ThirdApi.paid = paid;
    }

    public void wxPay(Activity activity, HashMap<String, String> order, IThirdCallback callback, boolean debug) {
        lastOrder = order;
        if (paid)
            callback.onPaySuccess();
        else
            callback.onPayFailed("未支付");
    }
}
