package net.cylalix.app.eyu.tim.timApp.utils;

import java.io.File;

import net.cylalix.app.eyu.EyuApplication;

/** Files the chat keeps in the app's cache folder. */
public class FileUtil {

    /** The path of a file of that name in the cache folder (a leading '/' in the name is allowed). */
    public static String getCacheFilePath(String name) {
        File dir = EyuApplication.context.getExternalCacheDir();
        if (dir == null) {
            dir = EyuApplication.context.getCacheDir();
        }
        return new File(dir, name).getPath();
    }
}
