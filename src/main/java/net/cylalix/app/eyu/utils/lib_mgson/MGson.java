package net.cylalix.app.eyu.utils.lib_mgson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's Gson factory.
 */
public class MGson {

    public static Gson newGson() {
        return new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    }
}
