// Stand-in for blankj AndroidUtilCode 1.x FileUtils: file existence and extension.
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && !filePath.trim().isEmpty() && new File(filePath).exists();
    }

    /** The text after the last dot of the file name, "" when there is none. */
    public static String getFileExtension(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) return "";
        int dot = filePath.lastIndexOf('.');
        int sep = filePath.lastIndexOf(File.separator);
        return dot == -1 || sep >= dot ? "" : filePath.substring(dot + 1);
    }
}
