/*
 * Checks the static helpers of Resources against a fake platform server that each test starts,
 * signs into and stops afterwards. The icon lookup and the picker launchers are checked at once on
 * a bare Robolectric activity. The download-URL lookup answers through a callback, so its results
 * are collected in lists and awaited.
 */
package net.cylalix.app.eyu.recast.data;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.RecastRoutes;
import net.cylalix.app.eyu.ui.loacl.media.video.VideoChooseActivity;
import net.cylalix.app.eyu.utils.HttpActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private PlatformServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void iconFollowsTheExtensionWhateverItsCase() {
        // The lookup ignores case, so DOCX still maps to the document icon, while an unknown
        // extension such as rmvb and null both fall back to the generic icon.
        assertEquals(R.mipmap.guidance_icon_doc, Resources.getResourceIcon("DOCX"));
        assertEquals(R.mipmap.icon_work_extra_image, Resources.getResourceIcon("image"));
        assertEquals(R.mipmap.icon_work_extra_zip, Resources.getResourceIcon("zip"));
        assertEquals(R.mipmap.icon_work_extra_courseware, Resources.getResourceIcon("tir"));
        assertEquals(R.mipmap.icon_work_extra_other, Resources.getResourceIcon("rmvb"));
        assertEquals(R.mipmap.icon_work_extra_other, Resources.getResourceIcon(null));
    }

    @Test
    public void pickersCarryTheirTargetUnderTheKeysTheyShare() {
        // The helpers only build and start intents, and the shadow queues each start so
        // getNextStartedActivity hands them back in order.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(a);
        Resources.openCustomGalleryFromTextbookRes(a, "u1", "ch7", "第七章");
        Intent gallery = shadow.getNextStartedActivity();
        Resources.openVideoChooseFromTextbookRes(a, "u1", "ch7", "第七章");
        Intent video = shadow.getNextStartedActivity();
        // The gallery picker is addressed by a custom action rather than a class and carries a
        // limit of 9; the video picker reads the chapter id under the same key.
        assertEquals("net.cylalix.app.eyu.ACTION_MULTIPLE_PICK_TO_RESOURCES_JIAXIAOBANG_zhejiang", gallery.getAction());
        assertEquals("ch7", gallery.getStringExtra("courseChapterId"));
        assertEquals(video.getStringExtra("courseChapterId"), gallery.getStringExtra("courseChapterId"));
        assertEquals(9, gallery.getIntExtra("limit", 0));

        Resources.openCustomGalleryFromNetdiskRes(a, "u1", "folder3");
        assertEquals("folder3", shadow.getNextStartedActivity().getStringExtra("parentCatalogId"));

        // This launcher uses startActivityForResult, so it is read from the for-result queue, and
        // request code 12 must come back unchanged.
        Resources.openSelectedVideoChoose(a, 12);
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        assertEquals(12, forResult.requestCode);
        assertEquals(VideoChooseActivity.class.getName(), forResult.intent.getComponent().getClassName());
    }

    @Test
    public void collectTagDrawsOverTheLastOfTwoAddedSpaces() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Example: "abc" gets two spaces, making length 5, and the one image span starts at index
        // 4, so it covers only the last space and the first stays as a gap.
        Spanned text = (Spanned) Resources.addCollectTag(a, "abc");
        assertEquals("abc  ", text.toString());
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(4, text.getSpanStart(spans[0]));
    }

    @Test
    public void downloadUrlComesFromTheGatewayElseTheFallback() {
        RecastRoutes.Resource res = server.area(RecastRoutes.class).netdiskFile("u1", "a.png", "png".getBytes(StandardCharsets.UTF_8));
        List<String> urls = new ArrayList<>();
        // Both lookups start before the wait, and contains is used because the callback order is
        // not fixed.
        Resources.getDownloadUrlById(res.resId, urls::add);
        Resources.getDownloadUrlById("r-missing", urls::add);
        waitUntil(() -> urls.size() == 2);
        // A resource the gateway knows resolves to the server's download path; an unknown id gets
        // the fixed netdisk prefix plus the id.
        assertTrue(urls.contains(server.url() + "/netdisk/download/" + res.resId));
        assertTrue(urls.contains(HttpActions.NETDISK_FILEDOWNLOAD_URL + "r-missing"));

        // With the server down even a known id gets the fallback URL, so the callback is still
        // called.
        server.stop();
        List<String> offline = new ArrayList<>();
        Resources.getDownloadUrlById(res.resId, offline::add);
        waitUntil(() -> !offline.isEmpty());
        assertEquals(HttpActions.NETDISK_FILEDOWNLOAD_URL + res.resId, offline.get(0));
    }
}
