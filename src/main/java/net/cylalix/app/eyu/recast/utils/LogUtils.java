package net.cylalix.app.eyu.recast.utils;

import android.util.Log;

/** Debug log of the recast screens. */
public class LogUtils {
    private static final String TAG = "eyu";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
