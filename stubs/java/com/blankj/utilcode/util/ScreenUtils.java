// Stand-in for blankj AndroidUtilCode 1.x ScreenUtils: screen width from the app's display metrics.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        Resources res;
        try {
            res = Utils.getApp().getResources();
        } catch (RuntimeException e) {
            res = Resources.getSystem();
        }
        return res.getDisplayMetrics().widthPixels;
    }
}
