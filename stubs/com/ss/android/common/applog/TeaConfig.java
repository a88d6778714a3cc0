// Stand-in for the app-log SDK's TeaConfig (com.ss.android.common.applog), which no registry serves.
package com.ss.android.common.applog;

public class TeaConfig {

    String appName, channel;
    int aid;

    @Override
    public String toString() {
        return "appName=" + appName + " channel=" + channel + " aid=" + aid;
    }
}
