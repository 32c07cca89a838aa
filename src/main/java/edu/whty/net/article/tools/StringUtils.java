package edu.whty.net.article.tools;

/** String helpers of the article editor. */
public class StringUtils {

    /** The part after the last '/', e.g. "Music" for "/sdcard/Music". */
    public static String getLastPathSegment(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
