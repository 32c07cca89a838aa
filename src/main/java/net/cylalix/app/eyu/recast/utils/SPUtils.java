/*
 * Reads and writes booleans in one private SharedPreferences file through a single shared
 * instance.
 */
package net.cylalix.app.eyu.recast.utils;

import android.content.Context;
import android.content.SharedPreferences;

import net.cylalix.app.eyu.EyuApplication;

/** The app's own settings store. */
public class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils Instance() {
        return INSTANCE;
    }

    /**
     * Fetched anew on every call from the application object, so EyuApplication.I has to be set
     * before any read or write.
     */
    private SharedPreferences prefs() {
        return EyuApplication.I.getSharedPreferences("eyu_sp", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
