/*
 * Shows short toasts on the application context EyuApplication.I, so callers need no Context. Call
 * it from a thread with a Looper, normally the main thread.
 */
package com.cylalix.eschoolbag.mobclass.util;

import android.widget.Toast;

import net.cylalix.app.eyu.EyuApplication;

/**
 * 全局短提示
 */
public class CCToast {

    public static void toast(String msg) {
        Toast.makeText(EyuApplication.I, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(int resId) {
        Toast.makeText(EyuApplication.I, resId, Toast.LENGTH_SHORT).show();
    }
}
