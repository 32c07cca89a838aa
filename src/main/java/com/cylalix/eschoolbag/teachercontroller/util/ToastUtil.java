/*
 * Shows toasts on the main thread for any caller, and can drop a repeat of the same text within
 * two seconds.
 */
package com.cylalix.eschoolbag.teachercontroller.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cylalix.eschoolbag.teachercontroller.GlobalApplication;

/** Toasts from any thread. */
public class ToastUtil {
    private static String lastMessage;
    private static long lastTime;

    public static void ShortToast(final String msg) {
        // Posting to a Handler on the main looper lets a toast requested on a background thread be
        // shown on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GlobalApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The same message again while the last one still shows (2 s) is dropped. */
    public static synchronized void showOnlyOnceMessage(String msg) {
        long now = System.currentTimeMillis();
        // Example: the same text at 0 ms and at 1500 ms shows once, and again at 2500 ms; a
        // different text starts a new window. msg must not be null.
        if (msg.equals(lastMessage) && now - lastTime < 2000) {
            return;
        }
        // Both fields change together under the class lock, so concurrent callers cannot both pass
        // the check.
        lastMessage = msg;
        lastTime = now;
        ShortToast(msg);
    }
}
