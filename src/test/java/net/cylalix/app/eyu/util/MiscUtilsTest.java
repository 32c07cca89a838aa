/*
 * Tests several app helpers under Robolectric with the running Application as context. It checks
 * that camera and APK Uris are content Uris from the app's file provider and that installApk
 * starts a VIEW intent with the APK mime type. It also checks that notifications use channel
 * "630", that permission requests report granted or refused to their callback, and that
 * VideoCompressUtils returns a small video's own path and null for a missing file. Each test
 * builds its own activity where it needs one.
 */
package net.cylalix.app.eyu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tencent.utils.VideoCompressUtils;
import net.cylalix.app.eyu.ui.addressbook.SearchForMessageActivity;
import net.cylalix.app.eyu.utils.productFlavorsStringAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Camera and install Uris, installing an APK, the notification channel, permissions, video size. */
@RunWith(RobolectricTestRunner.class)
public class MiscUtilsTest {
    /**
     * This is the Robolectric application for the test run, and the tests that need no screen use
     * it as their context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cameraUriGoesThroughTheAppsFileProvider() {
        Uri uri = MiscUtils.getCameraUri(app, new File(app.getCacheDir(), "photo.jpg"));
        assertEquals("content", uri.getScheme());
        assertEquals("net.cylalix.app.eyu.zjedu.fileprovider", uri.getAuthority());
        assertEquals(true, uri.getPath().endsWith("/photo.jpg"));
    }

    @Test
    public void anInstallAskedWithoutAScreenDoesNotBlockTheNextOne() throws Exception {
        File apk = new File(app.getCacheDir(), "update.apk");
        // A single byte is enough, because only the intent that is built is checked and the file
        // itself is never read as an APK.
        Files.write(apk.toPath(), new byte[]{1});
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        view.setDataAndType(MiscUtils.getCameraUri(app, apk), "application/vnd.android.package-archive");
        ResolveInfo installer = new ResolveInfo();
        installer.activityInfo = new ActivityInfo();
        installer.activityInfo.packageName = "com.android.packageinstaller";
        installer.activityInfo.name = "InstallStart";
        // Registers an activity that resolves exactly this VIEW intent, so the package manager
        // reports an installer for the APK Uri.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, installer);
        shadowOf(app).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES);

        // The first install is asked with the Application context and no screen; the assertions
        // that follow only cover the second call, made from an activity.
        MiscUtils.installApk(app, apk.getPath());
        SearchForMessageActivity screen = Robolectric.buildActivity(SearchForMessageActivity.class).setup().get();
        MiscUtils.installApk(screen, apk.getPath());
        // The activity records the intents it starts, and the next one must carry the same content
        // Uri and the package-archive mime type.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());
        assertEquals("application/vnd.android.package-archive", started.getType());
    }

    @Test
    public void notificationsUseTheAppsChannel() {
        Notification notification = new MiscUtils().getNotificationBuilder(app).build();
        // Building the notification is all the test does before it looks the channel up by id
        // "630" in the NotificationManager.
        assertEquals("630", notification.getChannelId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.notification_channel_name), manager.getNotificationChannel("630").getName().toString());
    }

    @Test
    public void permissionRequestsReportGrantedOrRefused() {
        SearchForMessageActivity screen = Robolectric.buildActivity(SearchForMessageActivity.class).setup().get();
        List<Boolean> results = new ArrayList<>();
        // CAMERA is granted up front, so that request reports true; the expected list puts this
        // true before the false from the refused write request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionsUtil.request(screen, results::add, Manifest.permission.CAMERA);
        PermissionsUtil.requestWrite(screen, results::add);
        // Only the write request reaches the activity, and its request code is reused to return
        // the answer.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // This simulates a user refusing the write permission, and the callback then receives
        // false.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(true, false), results);
    }

    @Test
    public void videosBelow20MiBAreKeptAndMissingOnesGiveNull() throws Exception {
        File video = new File(app.getCacheDir(), "clip.mp4");
        // 1024 bytes is far below 20 MiB (20 × 1024 × 1024 = 20,971,520 bytes), so the path comes
        // back unchanged.
        Files.write(video.toPath(), new byte[1024]);
        List<String> paths = new ArrayList<>();
        VideoCompressUtils.getInstance(app, video.getPath()).compress(paths::add);
        // The path does not exist, and the callback receives null for it.
        VideoCompressUtils.getInstance(app, new File(app.getCacheDir(), "gone.mp4").getPath()).compress(paths::add);
        // There is no wait before these asserts, so both callbacks have already run by this point,
        // in call order.
        assertEquals(video.getPath(), paths.get(0));
        assertNull(paths.get(1));
    }

    @Test
    public void theAppStartSetsThisRegionsShareIcon() {
        assertEquals("http://share.example/edu_messenger/styles/images/icon/zjedutimage.png", productFlavorsStringAction.shareImageurl);
    }
}
