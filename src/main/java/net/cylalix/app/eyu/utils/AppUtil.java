/*
 * Holds an app-type check that compares two fixed strings.
 */
package net.cylalix.app.eyu.utils;

public class AppUtil {
    /**
     * The two literals differ, so this always returns false.
     */
    public static boolean isDiscussApp() {
        return "discuss_rline".equals("zjedu_rline");
    }
}
