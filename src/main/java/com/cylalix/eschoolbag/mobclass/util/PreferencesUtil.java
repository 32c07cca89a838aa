/*
 * Reads and writes typed values in the private SharedPreferences file named mobclass, fetching the
 * file from the Context on each call. For a missing key the getters return false, 0 or "", so a
 * missing key looks the same as a stored default. The setters use apply(), which updates memory at
 * once and writes to disk in the background.
 */
package com.cylalix.eschoolbag.mobclass.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置（SharedPreferences）读写
 */
public class PreferencesUtil {
    private static final String NAME = "mobclass";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanData(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void setBooleanData(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntData(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void setIntData(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static String getStringData(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void setStringData(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
