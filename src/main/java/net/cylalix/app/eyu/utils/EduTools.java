package net.cylalix.app.eyu.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's own package facts. */
public class EduTools {

    /** The installed version code, or 0 when the package is unknown. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
