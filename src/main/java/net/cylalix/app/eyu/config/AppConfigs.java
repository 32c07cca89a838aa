/*
 * Holds one mutable static path string, which starts empty, and three constant parameter-key
 * strings.
 */
package net.cylalix.app.eyu.config;

public class AppConfigs {

    public static String upGradeApkPath = "";

    public static final String RANK_PARAM = "rank";
    public static final String HONOR_PARAM = "honor";
    public static final String POSITIONS_PARAM = "positions";
}
