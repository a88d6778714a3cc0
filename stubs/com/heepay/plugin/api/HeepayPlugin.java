// Stand-in for the Heepay pay plugin (com.heepay.plugin), a billing service that no registry serves:
// keeps the request it is given and never pays.
package com.heepay.plugin.api;

import android.app.Activity;
import android.util.Log;

public class HeepayPlugin {

    public static String lastRequest;

    public static void pay(Activity activity, String reqData) {
        lastRequest = reqData;
        Log.i("HeepayPlugin", "unpaid " + reqData);
    }
}
