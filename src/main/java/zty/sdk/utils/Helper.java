/*
 * Each getter maps a resource name and type to its id.
 */
package zty.sdk.utils;

import android.content.Context;

/**
 * Looks resources up by name, in the package of the app that embeds the SDK.
 */
public class Helper {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getResId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getResDraw(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getResRaw(Context context, String name) {
        return getIdentifier(context, name, "raw");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Returns 0 when no resource has that name and type, so a later findViewById returns null
        // and openRawResource throws.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
