/*
 * A thin wrapper over android.util.Log. The methods i, e and v take the caller's tag, while d
 * always logs under the fixed tag mobclass.
 */
package com.cylalix.eschoolbag.mobclass.util;

import android.util.Log;

/**
 * 日志
 */
public class CCLog {
    private static final String TAG = "mobclass";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
