/*
 * Wraps RxPermissions so callers ask for one or more runtime permissions and get a single yes/no
 * answer through RequestListener.
 */
package net.cylalix.app.eyu.util;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionsUtil {

    public interface RequestListener {
        void onResult(boolean flag);
    }

    public static final int REQUEST_CODE_RECORD_AUDIO = 100;
    public static final int REQUEST_CODE_RECORD_MIC = 101;

    public static final String[] PEIMISSIONS_RECORD_AUDIO = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    /**
     * Unlike the audio set, this array is not final, so its reference can be replaced at run time.
     */
    public static String[] PERMISSIONS_RECORD_VIDEO = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    public static void requestWrite(FragmentActivity activity, final RequestListener listener) {
        request(activity, listener, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /***
     * 安装apk权限
     */
    public static void requestInstall(FragmentActivity activity, final RequestListener listener) {
        request(activity, listener, Manifest.permission.REQUEST_INSTALL_PACKAGES);
    }

    /**
     * requestEachCombined emits one combined Permission whose granted is true only when every
     * listed permission is granted. A null listener drops the answer.
     */
    public static void request(FragmentActivity activity, final RequestListener listener, String... permissions) {
        // A new RxPermissions is made for each call, bound to the given activity.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .requestEachCombined(permissions)
                .subscribe(permission -> { // will emit 1 Permission object
                    if (listener != null) {
                        listener.onResult(permission.granted);
                    }
                });
    }

}
