// Stand-in for blankj AndroidUtilCode 1.x Utils: the app context, the activities alive, and running on the UI thread.
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

public final class Utils {
    @SuppressLint("StaticFieldLeak")
    private static Application sApp;
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    public static void init(Application app) {
        if (app == null || app == sApp) return;
        sApp = app;
        ACTIVITIES.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { top(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { top(a); }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { ACTIVITIES.remove(a); }
        });
    }

    private static void top(Activity a) {
        ACTIVITIES.remove(a);
        ACTIVITIES.addLast(a);
    }

    /** The application given to init, else the running one. */
    public static Application getApp() {
        if (sApp != null) return sApp;
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            init((Application) app);
        } catch (Exception e) {
            throw new NullPointerException("u should init first");
        }
        return sApp;
    }

    static Activity getTopActivity() {
        getApp();
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity a = ACTIVITIES.get(i);
            if (!a.isFinishing()) return a;
        }
        return null;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }
}
