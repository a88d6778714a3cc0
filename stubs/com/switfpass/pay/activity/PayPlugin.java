// Stand-in for the SwiftPass pay SDK (com.switfpass.pay), a billing service that no registry serves:
// keeps the request it is given and never pays.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {

    public static RequestMsg lastRequest;

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        lastRequest = msg;
        Log.i("PayPlugin", "unpaid " + msg.tokenId);
    }
}
