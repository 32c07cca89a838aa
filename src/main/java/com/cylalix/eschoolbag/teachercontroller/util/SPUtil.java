/*
 * Stores a value under a key in its own preferences file, choosing the typed setter from the
 * value's runtime class; only strings are read back.
 */
package com.cylalix.eschoolbag.teachercontroller.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Values handed between screens and services through shared preferences. */
public class SPUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("teachercontroller_sp", Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString text, e.g. a Double 2.5 becomes "2.5"; null
            // removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously, so the value is on disk before the caller starts a service
        // that reads it.
        editor.commit();
    }

    public static String getString(Context context, String key) {
        // A key stored as a number or boolean makes getString throw ClassCastException.
        return prefs(context).getString(key, null);
    }
}
