/*
 * Two Robolectric tests hand LoadImageUtil.loadAttachment an 80 by 60 ImageView and then poll
 * until the view holds the loaded picture. One test uses a PNG served over HTTP by the in-process
 * test server, and the other uses a PNG written to the activity's cache directory. The remote test
 * also checks that signUrl leaves an already signed URL as it is.
 */
package net.cylalix.app.eyu.tim.timApp.utils;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.RecastRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** A chat picture from the file server or the device replaces the placeholder in its view. */
@RunWith(RobolectricTestRunner.class)
public class LoadImageUtilTest {

    @Test
    public void aRemotePictureReplacesThePlaceholder() {
        // The server is started before the URL is built, and it is stopped in the finally block so
        // that a failing assertion still shuts it down.
        PlatformServer server = AppTestSupport.startServer();
        try {
            // A 40 by 30 red bitmap is encoded as PNG so that the server has real image bytes to
            // return.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            // Registering the bytes as a netdisk file for p1 yields a resId, and the download URL
            // is built from that id plus a sign query parameter.
            String url = server.url() + "/netdisk/download/"
                    + server.area(RecastRoutes.class).netdiskFile("p1", "photo.png", png.toByteArray()).resId + "?sign=1";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageView view = new ImageView(activity);
            activity.setContentView(view, new ViewGroup.LayoutParams(80, 60));
            LoadImageUtil.loadAttachment(view, url);
            // waitUntil polls the condition, so the load may finish on another thread or a later
            // main-looper turn.
            waitUntil(() -> view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() != 48);
            // The expected 80 is the width given to the view's layout params, not the bitmap's own
            // width of 40.
            assertEquals(80, view.getDrawable().getIntrinsicWidth());
            // A URL that already carries a sign parameter is expected to come back unchanged as
            // the first value signUrl emits; blockingFirst waits for that value.
            assertEquals(url, LoadImageUtil.signUrl(activity, url).blockingFirst());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPictureOnTheDeviceReplacesThePlaceholder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bitmap is left blank because only the width of the resulting drawable is asserted.
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(80, 60));
        // A plain filesystem path is passed here instead of an http URL.
        LoadImageUtil.loadAttachment(view, file.getPath());
        waitUntil(() -> view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() != 48);
        assertEquals(80, view.getDrawable().getIntrinsicWidth());
    }
}
