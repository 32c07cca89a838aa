/*
 * Reports the active network's type for comparison with ConnectivityManager constants.
 */
package com.cylalix.eschoolbag.teachercontroller.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
    /** ConnectivityManager type of the active network (TYPE_WIFI = 1), -1 when offline. */
    public static int networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as offline, giving -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
