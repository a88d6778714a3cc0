/*
 * Writes SDK messages to the Android log: debug lines under the fixed tag zty.sdk, info and error
 * lines under the caller's own tag.
 */
package zty.sdk.utils;

import android.util.Log;

/**
 * The SDK's log.
 */
public class Util_G {

    public static void debug(String msg) {
        Log.d("zty.sdk", msg);
    }

    public static void debug_i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug_e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
