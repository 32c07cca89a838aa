package net.cylalix.app.eyu.utils;

import android.content.Context;

/**
 * The classroom remote's size helper ({@link com.cylalix.eschoolbag.teachercontroller.util.DensityUtil},
 * dip2px) under the name the app's screens use, with the screen width as getScreenWidth.
 */
public class DisplayUtil extends com.cylalix.eschoolbag.teachercontroller.util.DensityUtil {

    public static int getScreenWidth(Context context) {
        return getDisplayMetricsWidth(context);
    }
}
