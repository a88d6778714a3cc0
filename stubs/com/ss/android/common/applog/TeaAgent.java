// Stand-in for the app-log SDK's TeaAgent (com.ss.android.common.applog), which no registry serves:
// keeps and logs the config it is started with.
package com.ss.android.common.applog;

import android.util.Log;

public class TeaAgent {

    public static TeaConfig config;

    public static void init(TeaConfig config) {
        TeaAgent.config = config;
        Log.i("TeaAgent", "init " + config);
    }
}
