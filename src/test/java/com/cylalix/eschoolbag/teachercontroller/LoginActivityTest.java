/*
 * Tests the remote's start screen, LoginActivity, and the nearby classroom screen, with
 * NewNetManagerService finding a ClassroomPc peer over UDP on the loopback address. setUp picks a
 * free UDP port and publishes the host and port through system properties before the peer starts;
 * tests then make the peer announce itself to that port. openRemote follows the intent
 * MobClass.login starts, builds that screen, and then starts the service the screen started. The
 * tests check which classrooms are listed, the screen that choosing one starts with its
 * ClassSuperBean under "CLASSINFO", the no-Wi-Fi hint, and the scan and help buttons.
 */
package com.cylalix.eschoolbag.teachercontroller;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.MobClass;
import com.cylalix.eschoolbag.peer.ClassroomPc;
import com.cylalix.eschoolbag.service.NewNetManagerService;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.teachercontroller.activity.LoginActivity;
import com.cylalix.eschoolbag.teachercontroller.activity.NearbyClassroomActivity;
import com.cylalix.eschoolbag.teachercontroller.activity.ScanLoginActivity;
import com.cylalix.eschoolbag.teachercontroller.activity.TeacherControllerActivity;
import com.cylalix.eschoolbag.teachercontroller.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.net.DatagramSocket;

import static com.cylalix.eschoolbag.teachercontroller.Remote.app;
import static com.cylalix.eschoolbag.teachercontroller.Remote.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remote's start screen and nearby classrooms, found by NewNetManagerService. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The classroom peer that announces itself and listens for commands.
     */
    private ClassroomPc pc;
    private int discoveryPort;
    /**
     * Only set by openRemote; tearDown destroys it when it exists.
     */
    private ServiceController<NewNetManagerService> service;

    @Before
    public void setUp() throws Exception {
        // Binding port 0 lets the system choose a free port; the socket is closed at the end of
        // the try block so the port is left free.
        try (DatagramSocket free = new DatagramSocket(0)) {
            discoveryPort = free.getLocalPort();
        }
        // Both properties are set before the peer starts and before any screen or service is
        // built.
        System.setProperty("classroom.discovery.host", "127.0.0.1");
        System.setProperty("classroom.discovery.port", String.valueOf(discoveryPort));
        pc = new ClassroomPc().start();
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        pc.close();
        Remote.reset();
    }

    /** Starts the screen MobClass.login opens, and the discovery service its onResume starts. */
    private ActivityController<LoginActivity> openRemote() {
        // login only starts the screen; the test takes that intent from the application and runs
        // the screen through setup.
        MobClass.login(app());
        Intent start = shadowOf(app()).getNextStartedActivity();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, start).setup();
        // setup reaches onResume, which starts the service; its intent is taken from the
        // application and run through create and startCommand with flags 0 and start id 1.
        service = Robolectric.buildService(NewNetManagerService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        return login;
    }

    @Test
    public void recentClassroomsListedAndOpened() throws Exception {
        // Storing a time under the peer's IP marks that classroom as recent, so the start screen
        // lists it.
        Remote.wifi(true);
        // the phone controlled this PC before (TeacherControllerActivity stores the time under its IP)
        PreferencesUtil.setLongData(app(), Remote.classOf(pc).getClassIp(), 1L);
        LoginActivity login = openRemote().get();
        assertEquals("移动讲台", ((TextView) login.findViewById(R.id.tv_login_title)).getText().toString());
        // Before any announcement the list is hidden, and with Wi-Fi on no hint dialog may be
        // showing.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.ll_classrooms).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // Once the peer announces itself, the recent list must show exactly one classroom and
        // become visible.
        pc.announce(discoveryPort);
        final ListView list = (ListView) login.findViewById(R.id.lv_classrooms);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_classrooms).getVisibility());

        // The list view needs its rows populated before an item click can be performed on it.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TeacherControllerActivity.class.getName(), next.getComponent().getClassName());
        // The chosen class must carry the peer's class name and command port, and the start screen
        // must finish.
        ClassSuperBean chosen = (ClassSuperBean) next.getSerializableExtra("CLASSINFO");
        assertEquals("三年级二班", chosen.getClassName());
        assertEquals(pc.commandPort(), chosen.getListenPort());
        assertTrue(login.isFinishing());
    }

    @Test
    public void nearbyClassroomChosenClosesStartScreen() throws Exception {
        Remote.wifi(true);
        LoginActivity login = openRemote().get();
        // The classroom button must open NearbyClassroomActivity, which is then built from that
        // same intent.
        login.findViewById(R.id.tv_login_classroom).performClick();
        Intent nearbyIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(NearbyClassroomActivity.class.getName(), nearbyIntent.getComponent().getClassName());
        NearbyClassroomActivity nearby = Robolectric.buildActivity(NearbyClassroomActivity.class, nearbyIntent).setup().get();

        pc.announce(discoveryPort);
        final ListView list = (ListView) nearby.findViewById(R.id.lv_classrooms);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // not connected before: nearby, but not among the recent ones
        assertEquals(0, ((ListView) login.findViewById(R.id.lv_classrooms)).getAdapter().getCount());

        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(nearby).getNextStartedActivity();
        assertEquals(TeacherControllerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pc.commandPort(), ((ClassSuperBean) next.getSerializableExtra("CLASSINFO")).getListenPort());
        assertTrue(nearby.isFinishing());
        // Choosing a nearby classroom must finish both the nearby screen and the start screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void withoutWifiTheHintOffersSettings() {
        // A mobile-only connection must show the Wi-Fi hint as soon as the screen opens.
        Remote.wifi(false);
        LoginActivity login = openRemote().get();
        android.app.Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals("手机当前没有连接任何无线网络,请连接至和电脑同一无线网络。",
                ((TextView) hint.findViewById(R.id.tv_hint_message)).getText().toString());
        // Confirming must open the system settings and dismiss the hint while the start screen
        // stays open.
        hint.findViewById(R.id.btn_hint_confirm).performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(login).getNextStartedActivity().getAction());
        assertFalse(hint.isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void scanAndHelpOpenTheirScreens() {
        Remote.wifi(true);
        LoginActivity login = openRemote().get();
        // The scan button must start ScanLoginActivity and the help icon must start
        // ConnectHelpActivity.
        login.findViewById(R.id.btn_scan).performClick();
        assertEquals(ScanLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.iv_login_help).performClick();
        assertEquals("com.cylalix.eschoolbag.teachercontroller.activity.ConnectHelpActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
