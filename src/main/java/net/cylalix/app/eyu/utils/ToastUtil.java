package net.cylalix.app.eyu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import net.cylalix.app.eyu.EyuApplication;

/** Toasts from any thread: they are shown on the main thread. */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        show(EyuApplication.context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(app, msg, duration).show());
        }
    }
}
