package net.cylalix.app.eyu.tencent.utils;

import android.content.Context;
import android.net.Uri;

/**
 * Files kept in Tencent cloud storage (COS). Signing a download URL needs the cloud's credentials,
 * a cloud service this app cannot reach here: plain stand-in, the URL is handed back as it is.
 */
public class TencentCloudUploadUtils {

    /** Whether the URL points at Tencent cloud storage (a host under myqcloud.com). */
    public static boolean isTencentCloudUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.endsWith(".myqcloud.com");
    }

    public static String getSignUrl(Context context, String url) {
        return url;
    }
}
