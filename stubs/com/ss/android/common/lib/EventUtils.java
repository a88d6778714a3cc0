// Stand-in for the app-log SDK's EventUtils (com.ss.android.common.lib), which no registry serves:
// keeps and logs the events it is given, as "event:method:success".
package com.ss.android.common.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EventUtils {

    public static final List<String> events = new ArrayList<String>();

    public static void setRegister(String method, boolean success) {
        add("register:" + method + ":" + success);
    }

    public static void setLogin(String method, boolean success) {
        add("login:" + method + ":" + success);
    }

    private static void add(String event) {
        events.add(event);
        Log.i("EventUtils", event);
    }
}
