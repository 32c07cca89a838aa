// Stand-in for the tyedu analytics library's debug logger: writes to logcat.
package com.tyedu.analytics;

import android.util.Log;

public class Debug {
    public static void d(String msg) {
        Log.d("Debug", String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
