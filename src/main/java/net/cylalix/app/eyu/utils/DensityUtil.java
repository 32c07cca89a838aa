package net.cylalix.app.eyu.utils;

import android.content.Context;

/**
 * Screen units.
 */
public class DensityUtil {

    /** dp to pixels, rounded to nearest: 10 dp at density 2.75 gives 28. */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
