/*
 * Logs an uncaught exception with its thread's name, then passes it on to the default handler that
 * was in place when this object was built. The constructor only records that handler and does not
 * install itself.
 */
package com.cylalix.rtmpstreamer.utils;

import android.content.Context;
import android.util.Log;

/**
 * 直播时未捕获的异常：记录日志后交给原来的处理器
 */
public class UncaughtExceptionUtil implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public UncaughtExceptionUtil(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // If the current default is already one of these, its saved handler is taken instead, so
        // the new handler never forwards to another instance of this class.
        previous = current instanceof UncaughtExceptionUtil ? ((UncaughtExceptionUtil) current).previous : current;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("UncaughtExceptionUtil", "uncaught in " + t.getName(), e);
        // With no earlier handler, the exception is only logged.
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
