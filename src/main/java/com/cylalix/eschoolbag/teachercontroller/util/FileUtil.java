/*
 * Encodes bytes as Base64 on a single line, with no line breaks.
 */
package com.cylalix.eschoolbag.teachercontroller.util;

import android.util.Base64;

public class FileUtil {
    public static String Image2Base64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
