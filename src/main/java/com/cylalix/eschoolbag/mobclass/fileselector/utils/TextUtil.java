package com.cylalix.eschoolbag.mobclass.fileselector.utils;

/**
 * Text checks.
 */
public class TextUtil {

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
