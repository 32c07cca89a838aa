package net.cylalix.app.eyu.log;

/** The app's debug log, under one tag. */
public class Log {
    private static final String TAG = "eyu";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }
}
