/*
 * Robolectric tests for how ResourcesMainActivity handles picked files returned through
 * onActivityResult. The PlatformServer records the path of every request it receives in received.
 * A result whose "paths" list holds temporary files starts an upload: it shows a toast and sends a
 * request whose path ends in /uploadify. A "parentId" extra becomes the folder recorded in
 * RecastRoutes.resources.
 */
package net.cylalix.app.eyu.ui.tabspec;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.RecastRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Files picked for "资源" go to the netdisk upload. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesMainActivityTest {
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
    public void pickedFilesAreUploaded() throws Exception {
        File file = File.createTempFile("lesson", ".txt");
        // The file is written as UTF-8 so the upload carries real content rather than an empty
        // file.
        Files.write(file.toPath(), "教案".getBytes("UTF-8"));
        ResourcesMainActivity activity = Robolectric.buildActivity(ResourcesMainActivity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // Request code 188 is passed as it stands. The file paths travel in the "paths"
        // string-list extra.
        activity.onActivityResult(188, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        assertEquals("文件上传中...", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> server.received.stream().anyMatch(r -> r.endsWith("/uploadify")));
        // a cancelled pick uploads nothing
        int before = server.received.size();
        activity.onActivityResult(291, Activity.RESULT_CANCELED, null);
        assertEquals(before, server.received.size());
    }

    @Test
    public void filesPickedForAFolderGoIntoIt() throws Exception {
        File file = File.createTempFile("lesson", ".txt");
        ResourcesMainActivity activity = Robolectric.buildActivity(ResourcesMainActivity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        activity.onActivityResult(188, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths).putExtra("parentId", "f1"));
        RecastRoutes disk = server.area(RecastRoutes.class);
        // The upload is asynchronous, so the test waits until the disk route has stored a resource
        // before reading it.
        waitUntil(() -> !disk.resources.isEmpty());
        // Only one file is picked, so the first stored resource is that file's record.
        assertEquals("f1", disk.resources.values().iterator().next().parentId);
    }
}
