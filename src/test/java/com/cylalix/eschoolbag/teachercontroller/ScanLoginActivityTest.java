/*
 * Drives the scan-login screen with QR payloads and checks the outcome against a ClassroomPc peer
 * on the loopback address. Each test starts a fresh peer and a set-up ScanLoginActivity, then
 * passes text to handleDecode as the camera would. It then waits for the screen to finish and
 * reads the intent it started, or reads the latest toast. Valid payloads are JSON with a port and
 * one or more addresses, built from the peer's qrCode or scanPort. tearDown closes the peer and
 * calls Remote.reset so connection state from one test cannot reach the next.
 */
package com.cylalix.eschoolbag.teachercontroller;

import android.content.Intent;

import com.cylalix.eschoolbag.peer.ClassroomPc;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.teachercontroller.activity.ScanLoginActivity;
import com.cylalix.eschoolbag.teachercontroller.activity.TeacherControllerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static com.cylalix.eschoolbag.teachercontroller.Remote.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan the PC's QR code, shake hands and open the console; its error toasts. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginActivityTest {
    private ClassroomPc pc;
    private ScanLoginActivity scan;

    @Before
    public void setUp() throws Exception {
        pc = new ClassroomPc().start();
        scan = Robolectric.buildActivity(ScanLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        pc.close();
        Remote.reset();
    }

    /**
     * Waits until the screen finishes, then returns the next activity it started; this is null
     * when it finished without opening one, which the failure tests assert.
     */
    private Intent opened() throws Exception {
        waitFor(() -> scan.isFinishing());
        return shadowOf(scan).getNextStartedActivity();
    }

    @Test
    public void scannedCodeConnectsAndOpensConsole() throws Exception {
        scan.handleDecode(pc.qrCode());
        Intent next = opened();
        assertEquals(TeacherControllerActivity.class.getName(), next.getComponent().getClassName());
        // The console intent must carry the FORCE flag and the class as a ClassSuperBean. Its
        // address and listen port must match the peer, and the port is the peer's command port.
        assertTrue(next.getBooleanExtra("FORCE", false));
        ClassSuperBean info = (ClassSuperBean) next.getSerializableExtra("CLASSINFO");
        assertEquals("三年级二班", info.getClassName());
        assertEquals("127.0.0.1", info.getClassIp());
        assertEquals(pc.commandPort(), info.getListenPort());
    }

    @Test
    public void codeWithoutPortIsInvalid() {
        // A JSON code with an address but no port is refused at once: the invalid-code toast
        // appears and the screen stays open.
        scan.handleDecode("{\"ip\":\"127.0.0.1\"}");
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void codeThatIsNoClassroomCodeIsInvalid() {
        scan.handleDecode("http://www.example.com/");
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
        // A text that is not a classroom code is refused without leaving any dialog showing, and
        // the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void unreachablePcFailsTheConnection() throws Exception {
        int closed;
        // Binding port 0 lets the system choose a free port. Closing the socket straight away
        // leaves a local port with nothing listening, so the connect is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        scan.handleDecode("{\"port\":" + closed + ",\"ip\":\"127.0.0.1\",\"ssid\":\"\"}");
        assertEquals(null, opened());
        assertEquals("连接失败，请检查网络设置。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlinePcIsRefused() throws Exception {
        // With remoteStarted cleared, the screen must finish without opening the console and show
        // the offline toast.
        pc.remoteStarted = false;
        scan.handleDecode(pc.qrCode());
        assertEquals(null, opened());
        assertEquals("目前PC处于离线模式，不支持使用，请重启互动课堂。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextAddressIsTriedWhenTheFirstFails() throws Exception {
        // 127.0.0.2 is on this machine too, but the PC listens on 127.0.0.1 only
        scan.handleDecode("{\"port\":" + pc.scanPort() + ",\"localNetworkInfos\":["
                + "{\"ip\":\"127.0.0.2\",\"ssid\":\"\"},{\"ip\":\"127.0.0.1\",\"ssid\":\"\"}]}");
        // The console opens with the second address, so the list is worked through after the first
        // address fails.
        Intent next = opened();
        assertEquals("127.0.0.1", ((ClassSuperBean) next.getSerializableExtra("CLASSINFO")).getClassIp());
    }
}
