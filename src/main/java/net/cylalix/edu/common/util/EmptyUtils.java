/*
 * Returns true for null and for zero-length text, collections, maps and arrays; every other object
 * counts as non-empty.
 */
package net.cylalix.edu.common.util;

import java.util.Collection;
import java.util.Map;

/** Emptiness for any object: null, an empty string, collection, map or array. */
public class EmptyUtils {
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Reflection reads the length so that primitive arrays such as int[] count too.
        if (obj.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(obj) == 0;
        }
        // For example an Integer 0 or a Boolean false is not empty.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
