// Stand-in for the DLPay SDK's AppUtil (com.mtdl.dlpaysdk), which no registry serves.
package com.mtdl.dlpaysdk.util;

import android.content.Context;

public class AppUtil {

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
