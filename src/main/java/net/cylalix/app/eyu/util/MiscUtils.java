/*
 * Groups Android helpers for building file URIs, making notification builders and launching an APK
 * install. The URI and install paths switch on the SDK level. From N they use a FileProvider
 * content URI under a fixed authority; on earlier versions they use a plain file URI. Notification
 * builders come from an instance that lazily caches the NotificationManager. The install path
 * keeps a static flag that blocks overlapping installs.
 */
package net.cylalix.app.eyu.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import java.io.File;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;

public class MiscUtils {

    /**
     * The authority must match a FileProvider declared by the app, or getUriForFile throws
     * IllegalArgumentException.
     */
    public static Uri getCameraUri(Context context, File file) {
        String authority = "net.cylalix.app.eyu.zjedu.fileprovider";
        return getCameraUri(context, authority, file);
    }

    private static Uri getCameraUri(Context context, String authority, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Cached per MiscUtils instance on the first call made on O or later; earlier SDKs never set
     * it.
     */
    private NotificationManager manager;

    public NotificationCompat.Builder  getNotificationBuilder(Context context) {
        NotificationCompat.Builder mBuilder=null;
        // From O a notification needs a channel, so the builder is given the channel ID created
        // below. Earlier versions ignore the channel, so null is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager == null) {
                manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // 在Android 8.0以上,通过NotificationChannel
            mBuilder =new NotificationCompat.Builder(context, getChannelId(context, manager));
        } else {
            mBuilder = new NotificationCompat.Builder(context, null);
        }
        return mBuilder;
    }


    /**
     * Creates the app's notification channel with a fixed ID and returns that ID. Calling it again
     * with the same ID does not make a second channel; the system keeps the existing one and the
     * settings the user changed.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String getChannelId(Context context, NotificationManager mNotificationManager) {
        // 在Android 8.0以上,通过NotificationChannel
        // 通道ID
        String channelId = String.valueOf(630);
        // 用户可见的通道名称
        String channelName = context.getResources().getString(R.string.notification_channel_name);
        // 用户可见的通道描述
        String channelDescription = context.getResources().getString(R.string.notification_channel_description);
        NotificationChannel channel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_DEFAULT);
        // 配置通道属性
        channel.setDescription(channelDescription);
        // 开启指示灯
        channel.enableLights(true);
        // 设置指示灯颜色
        channel.setLightColor(Color.RED);
        // 显示角标
        channel.setShowBadge(true);
        // Vibration and sound are turned off, so notifications on this channel only show, light
        // the indicator and badge.
        channel.enableVibration(false);
        // 关闭通知声音
        channel.setSound(null,null);
        //设置是否应在锁定屏幕上显示此频道的通知
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        // 创建通道
        mNotificationManager.createNotificationChannel(channel);
        return channel.getId();
    }

    /**
     * Blocks a second install while one is in progress. It is cleared after the installer starts,
     * inside the permission callback, when no permission can be asked, or on any Throwable.
     */
    private static boolean isInstall = false;
    /**
     * Starts the package installer for the APK at fileUri. On O and later with a BaseActivity
     * context, the start is moved into the install-permission callback. That callback clears the
     * flag and launches the installer when some activity can handle the intent.
     */
    public static void installApk(final Context mContext, String fileUri) {

        // A null path, or an install already in progress, makes this call do nothing.
        if(fileUri==null||isInstall)
            return;

        try{
            isInstall = true;
            final Intent intent = new Intent(Intent.ACTION_VIEW);

            File file = new File(fileUri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces all flags. On N and above the read grant is set together with
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri apkUri = FileProvider.getUriForFile(mContext, "net.cylalix.app.eyu.zjedu.fileprovider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // From O (26), installing from an unknown source needs REQUEST_INSTALL_PACKAGES.
                // The start is therefore deferred to the permission callback, and this method
                // returns early.
                if(android.os.Build.VERSION.SDK_INT >= 26){
                    if(mContext instanceof BaseActivity)
                    {
                        PermissionsUtil.requestInstall((FragmentActivity) mContext, new PermissionsUtil.RequestListener() {
                            @Override
                            public void onResult(boolean success) {
                                isInstall = false;
                                if (mContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                    }
                     // Without an activity no permission can be requested. The flag is cleared
                     // here so a later call can try again, and nothing is launched.
                     if (!(mContext instanceof BaseActivity)) isInstall = false;
                     return;
                 }
            } else {
                // Below N the file URI is used directly. Only FLAG_ACTIVITY_NEW_TASK is set, which
                // a non-activity context needs in order to start an activity.
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The queryIntentActivities check keeps startActivity from throwing
            // ActivityNotFoundException when no installer can handle the intent.
            if (mContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                mContext.startActivity(intent);
                isInstall = false;
            }
        }catch (Throwable e){
            e.printStackTrace();
            isInstall = false;
        }
    }

    /**
     * Opens the system screen where the user allows this app to install unknown apps.
     * FLAG_ACTIVITY_NEW_TASK lets it start from any context.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
