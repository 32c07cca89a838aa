/*
 * Reads and writes booleans and longs in the "teachercontroller" preferences file, which is
 * separate from SPUtil's file.
 */
package com.cylalix.eschoolbag.teachercontroller.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("teachercontroller", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanData(Context context, String key) {
        // A missing key reads as false; getLongData gives 0 in the same case.
        return prefs(context).getBoolean(key, false);
    }

    public static void setBooleanData(Context context, String key, boolean value) {
        // apply writes in the background, yet a read right after in this process already sees the
        // new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLongData(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void setLongData(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
