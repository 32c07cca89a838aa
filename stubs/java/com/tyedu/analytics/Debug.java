/*
 * Stand-in for the tyedu analytics library's Debug logger (no registry serves it): working
 * replacement that writes to the Android log.
 */
package com.tyedu.analytics;

import android.util.Log;

public class Debug {

    private static final String TAG = "tyedu";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
