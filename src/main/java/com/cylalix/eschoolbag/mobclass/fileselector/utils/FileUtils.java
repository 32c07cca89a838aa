package com.cylalix.eschoolbag.mobclass.fileselector.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * File checks, and handing a new picture or video to the gallery.
 */
public class FileUtils {

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The file's size in bytes; 0 when it is missing. */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** Asks the media scanner to add the file at path to the gallery. */
    public static void insertImage(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
