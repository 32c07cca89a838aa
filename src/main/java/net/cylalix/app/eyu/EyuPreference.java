/*
 * Wraps the private SharedPreferences file "eyu" behind a singleton that is made lazily and tied
 * to the current application object. Writes use apply, and the account, password and user-type
 * getters return an empty string when the key is unset.
 */
package net.cylalix.app.eyu;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own preferences: the signed-in account, its password and user type, and plain keys. */
public class EyuPreference {
    private static EyuPreference instance;
    private final Context context;
    private final SharedPreferences prefs;

    private EyuPreference(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("eyu", Context.MODE_PRIVATE);
    }

    /** One instance per application object. */
    public static synchronized EyuPreference I() {
        // Makes a new instance when there is none or the application object has changed;
        // EyuApplication.I must already be set, since its preferences are read at construction.
        if (instance == null || instance.context != EyuApplication.I) {
            instance = new EyuPreference(EyuApplication.I);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void removeKey(String key) {
        prefs.edit().remove(key).apply();
    }

    public String getAccount() {
        return getString("account", "");
    }

    public String getPwd() {
        return getString("pwd", "");
    }

    public String getUserType() {
        return getString("usertype", "");
    }
}
