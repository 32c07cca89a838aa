package net.cylalix.app.eyu.utils;

import android.content.Context;

/**
 * The app's name for the classroom remote's size helper
 * ({@link com.cylalix.eschoolbag.teachercontroller.util.DensityUtil}), where dp to px is dp2px.
 */
public class DensityUtil extends com.cylalix.eschoolbag.teachercontroller.util.DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
