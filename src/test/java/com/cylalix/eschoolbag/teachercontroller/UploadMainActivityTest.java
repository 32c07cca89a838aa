/*
 * Drives the file-cast flow end to end under Robolectric. UploadEngine starts the class chooser
 * (UploadLoginActivity2). A class is then picked from the nearby list, read from a scanned code,
 * or handed in directly. UploadMainActivity then sends the file to the ClassroomPc peer, and the
 * bytes the peer stored in pc.files are compared with the source. setUp starts a fresh peer and
 * turns Wi-Fi on; tearDown destroys any started NewNetManagerService, closes the peer and calls
 * Remote.reset, so no state carries into the next test. The peer's castResult and filePorts fields
 * select the refusal and missing-port branches.
 */
package com.cylalix.eschoolbag.teachercontroller;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.eschoolbag.peer.ClassroomPc;
import com.cylalix.eschoolbag.service.NewNetManagerService;
import com.cylalix.eschoolbag.teachercontroller.activity.TeacherControllerActivity;
import com.cylalix.eschoolbag.teachercontroller.uploadfile.UploadEngine;
import com.cylalix.eschoolbag.teachercontroller.uploadfile.UploadLoginActivity2;
import com.cylalix.eschoolbag.teachercontroller.uploadfile.UploadMainActivity;
import com.cylalix.eschoolbag.teachercontroller.uploadfile.UploadNearbyClassroomActivity;
import com.cylalix.eschoolbag.teachercontroller.uploadfile.UploadScanActivity;
import com.cylalix.eschoolbag.teachercontroller.util.PreferencesUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static com.cylalix.eschoolbag.teachercontroller.Remote.app;
import static com.cylalix.eschoolbag.teachercontroller.Remote.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cast a file: UploadEngine, the class chooser, and the upload to the PC's cast port. */
@RunWith(RobolectricTestRunner.class)
public class UploadMainActivityTest {
    /**
     * A new peer for each test; the tests steer it through castResult, filePorts and announce, and
     * check it through files.
     */
    private ClassroomPc pc;
    /**
     * Set only by the tests that build the discovery service and null in the rest, which is why
     * tearDown checks it before destroying.
     */
    private ServiceController<NewNetManagerService> service;

    @Before
    public void setUp() throws Exception {
        pc = new ClassroomPc().start();
        Remote.wifi(true);
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        pc.close();
        Remote.reset();
    }

    /** The app's screen that casts a file. */
    private static android.app.Activity caller() {
        // A plain Activity taken through setup serves as the context UploadEngine starts the
        // chooser from; the started intent is then read off the application's shadow.
        return Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    private File lesson() throws Exception {
        File f = new File(app().getCacheDir(), "lesson.pptx");
        // Files.write truncates by default, so calling lesson() twice in one test still leaves
        // exactly 20000 zero bytes.
        Files.write(f.toPath(), new byte[20000]);
        return f;
    }

    private UploadMainActivity upload(Intent intent) {
        // Fails at once if the intent targets another screen, before UploadMainActivity is built
        // from it.
        assertEquals(UploadMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UploadMainActivity.class, intent).setup().get();
    }

    private String progress(UploadMainActivity main) {
        // tv_progress holds the status text that the tests poll for completion or refusal.
        return ((TextView) main.findViewById(R.id.tv_progress)).getText().toString();
    }

    @Test
    public void localFileIsCastToARecentClassAndOpened() throws Exception {
        File file = lesson();
        // Stores a long 1 under the PC's class IP before the chooser opens; this is the setup for
        // the recent class that this test casts to.
        PreferencesUtil.setLongData(app(), Remote.classOf(pc).getClassIp(), 1L);
        // Port 0 lets the system pick a free UDP port. The socket is closed at once so that port
        // is free again, and only its number is kept in the property that pc.announce later reads
        // back.
        try (DatagramSocket free = new DatagramSocket(0)) {
            System.setProperty("classroom.discovery.port", String.valueOf(free.getLocalPort()));
        }
        System.setProperty("classroom.discovery.host", "127.0.0.1");

        UploadEngine.uploadLocalFile(caller(), file.getPath(), "", "", null);
        // Building the chooser from the exact intent UploadEngine started keeps every extra
        // UploadEngine put on it.
        UploadLoginActivity2 chooser = Robolectric.buildActivity(UploadLoginActivity2.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        assertEquals("扫码连接课堂", ((TextView) chooser.findViewById(R.id.tv_login_title)).getText().toString());
        // Robolectric records started services without running them, so the recorded
        // NewNetManagerService intent is built and started by hand with flags 0 and start id 1.
        service = Robolectric.buildService(NewNetManagerService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        pc.announce(Integer.getInteger("classroom.discovery.port"));
        ListView list = (ListView) chooser.findViewById(R.id.lv_classrooms);
        // Discovery answers arrive asynchronously, so the test polls until exactly one class is
        // listed.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // ShadowListView needs populateItems to create the row views before performItemClick can
        // click row 0.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);

        UploadMainActivity main = upload(shadowOf(chooser).getNextStartedActivity());
        assertEquals("lesson.pptx", ((TextView) main.findViewById(R.id.tv_file_name)).getText().toString());
        // The upload runs asynchronously, so the progress text is polled until it reads 资源上传完成
        // (upload complete).
        waitFor(() -> "资源上传完成".equals(progress(main)));
        // pc.files is keyed by file name, so a match shows the 20000 bytes arrived unchanged as
        // lesson.pptx.
        assertArrayEquals(Files.readAllBytes(file.toPath()), pc.files.get("lesson.pptx"));
        waitFor(() -> main.isFinishing());
        // Once it finishes, UploadMainActivity starts TeacherControllerActivity with the extra
        // open set to ppt for this .pptx file.
        Intent console = shadowOf(main).getNextStartedActivity();
        assertEquals(TeacherControllerActivity.class.getName(), console.getComponent().getClassName());
        assertEquals("ppt", console.getStringExtra("open"));
    }

    @Test
    public void webFileIsCastAfterScanningAndThePcsProgressShown() throws Exception {
        byte[] video = new byte[10000];
        // One nonzero byte makes the body differ from a zero-filled buffer of the same length, so
        // the byte comparison proves the content itself was copied.
        video[5] = 7;
        // A JDK HttpServer on an ephemeral port; the handler declares the exact length, writes the
        // body and closes the exchange to end each response.
        HttpServer web = HttpServer.create(new InetSocketAddress(ClassroomPc.HOST, 0), 0);
        web.createContext("/v.mp4", ex -> {
            ex.sendResponseHeaders(200, video.length);
            ex.getResponseBody().write(video);
            ex.close();
        });
        web.start();
        try {
            // The URL uses the port the server actually bound, read back from getAddress.
            UploadEngine.uploadNetFile(caller(), "http://127.0.0.1:" + web.getAddress().getPort() + "/v.mp4", "v.mp4", "mp4", null);
            UploadLoginActivity2 chooser = Robolectric.buildActivity(UploadLoginActivity2.class, shadowOf(app()).getNextStartedActivity()).setup().get();
            chooser.findViewById(R.id.iv_scan).performClick();
            // Tapping iv_scan makes the chooser start UploadScanActivity, which is built from that
            // recorded intent.
            UploadScanActivity scan = Robolectric.buildActivity(UploadScanActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
            // not on Wi-Fi: the wireless address in the code is skipped for the wired one
            shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(null);
            // handleDecode receives the text a scanned code yields: JSON carrying pc.scanPort()
            // and two address entries, both 127.0.0.1.
            scan.handleDecode("{\"port\":" + pc.scanPort() + ",\"localNetworkInfos\":[{\"ip\":\"127.0.0.1\",\"ssid\":\"ClassWifi\"},"
                    + "{\"ip\":\"127.0.0.1\",\"ssid\":\"\"}]}");
            // The scan screen finishes after it has started the upload screen, so the next started
            // activity can be read once it is finishing.
            waitFor(() -> scan.isFinishing());

            UploadMainActivity main = upload(shadowOf(scan).getNextStartedActivity());
            waitFor(() -> "资源上传完成".equals(progress(main)));
            assertArrayEquals(video, pc.files.get("v.mp4"));
            waitFor(() -> main.isFinishing());
            // For the web file, the console is opened with the extra open set to the mp4 type that
            // was passed in.
            assertEquals("mp4", shadowOf(main).getNextStartedActivity().getStringExtra("open"));
        } finally {
            // Stopped in finally with no delay, so the HTTP server does not outlive a failing
            // test.
            web.stop(0);
        }
    }

    @Test
    public void refusedCastCanBeSentAgain() throws Exception {
        // With castResult 000001 the peer answers the cast so that the upload screen shows
        // 互动课堂拒收了文件 (the classroom refused the file) and stays open.
        pc.castResult = "000001";
        UploadEngine.uploadLocalFile(caller(), lesson().getPath(), "", "", null);
        Intent chosen = shadowOf(app()).getNextStartedActivity();
        chosen.putExtra("classinfo", Remote.classOf(pc)); // a class handed in goes straight on
        UploadLoginActivity2 chooser = Robolectric.buildActivity(UploadLoginActivity2.class, chosen).setup().get();
        UploadMainActivity main = upload(shadowOf(chooser).getNextStartedActivity());
        waitFor(() -> "互动课堂拒收了文件".equals(progress(main)));
        // The peer's answer is switched before the retry, so completion can only come from a
        // second cast request.
        pc.castResult = "000000";
        // btn_login is the button that sends the cast again from the same screen.
        main.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "资源上传完成".equals(progress(main)));
        assertTrue(pc.files.containsKey("lesson.pptx"));
    }

    @Test
    public void offlineClassEndsTheUpload() throws Exception {
        // With castResult 000002 the screen shows the same refusal text but also finishes on its
        // own, unlike the 000001 case.
        pc.castResult = "000002";
        // The intent carries both file and classinfo, so UploadEngine and the chooser are skipped
        // entirely.
        Intent intent = new Intent(app(), UploadMainActivity.class)
                .putExtra("file", new com.cylalix.eschoolbag.teachercontroller.uploadfile.UploadFile(lesson().getPath(), "lesson.pptx", "pptx"))
                .putExtra("classinfo", Remote.classOf(pc));
        UploadMainActivity main = upload(intent);
        waitFor(() -> main.isFinishing());
        assertEquals("互动课堂拒收了文件", progress(main));
    }

    @Test
    public void nearbyClassWithoutCastPortIsRefused() throws Exception {
        // With filePorts off, tapping the announced class must bring up the upgrade hint dialog
        // instead of starting an upload screen.
        pc.filePorts = false;
        try (DatagramSocket free = new DatagramSocket(0)) {
            System.setProperty("classroom.discovery.port", String.valueOf(free.getLocalPort()));
        }
        System.setProperty("classroom.discovery.host", "127.0.0.1");
        Intent intent = new Intent(app(), UploadNearbyClassroomActivity.class)
                .putExtra("file", new com.cylalix.eschoolbag.teachercontroller.uploadfile.UploadFile(lesson().getPath(), "lesson.pptx", "pptx"));
        UploadNearbyClassroomActivity nearby = Robolectric.buildActivity(UploadNearbyClassroomActivity.class, intent).setup().get();
        // The nearby screen starts the discovery service itself; it is built and started by hand
        // for the same reason as in the first test.
        service = Robolectric.buildService(NewNetManagerService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        pc.announce(Integer.getInteger("classroom.discovery.port"));
        ListView list = (ListView) nearby.findViewById(R.id.lv_classrooms);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        assertEquals("暂不支持当前版本互动课堂，请将互动课堂升级至最新版本",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_message)).getText().toString());
        // A null next activity shows that the refused class never led to UploadMainActivity.
        assertEquals(null, shadowOf(nearby).getNextStartedActivity());
    }
}
