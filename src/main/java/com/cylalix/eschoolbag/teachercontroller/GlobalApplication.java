package com.cylalix.eschoolbag.teachercontroller;

import android.content.Context;

/**
 * Process-wide holder of the remote: the application context and the IP of the connected class.
 */
public class GlobalApplication {
    public static String ip;
    private static Context context;

    public static void init(Context c) {
        if (context == null) {
            context = c.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }
}
