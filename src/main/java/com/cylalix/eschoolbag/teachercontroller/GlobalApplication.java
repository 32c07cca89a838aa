package com.cylalix.eschoolbag.teachercontroller;

import android.content.Context;

import net.cylalix.app.eyu.EyuApplication;

/**
 * The remote's process-wide values: the application (the app's EyuApplication) and the IP of the
 * class it controls.
 */
public class GlobalApplication {
    public static String ip;

    public static Context getContext() {
        return EyuApplication.I;
    }
}
