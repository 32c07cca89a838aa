/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:analytics). The served jar needs
 * Umeng's common SDK, whose classes fail the JVM's bytecode verifier, so it cannot run here. An
 * analytics service is not rebuilt: this stand-in logs each event and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, eventId + " " + map);
    }

    public static void reportError(Context context, String error) {
        Log.d(TAG, "error " + error);
    }
}
