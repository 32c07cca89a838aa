package net.cylalix.app.eyu.util;

import java.util.Collection;

/** Text helpers. */
public class StringUtils {

    /** The items one after another with the separator between them. */
    public static String join(Collection<String> items, char separator) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
