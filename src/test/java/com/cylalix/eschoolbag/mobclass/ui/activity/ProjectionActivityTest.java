/*
 * Drives ProjectionActivity under Robolectric against a ProjectionPc peer that is reached over the
 * MainSocket connection. setUp starts the peer, makes its announced class the current class,
 * connects the socket, and waits until both ends report a connection before it builds the screen.
 * Each test then answers the screen's capture request, through grant() or by refusing it, and
 * checks what the peer recorded: the commands it received, and its frames counted by data
 * protocol. tearDown stops the JPGStudentDemoTCP singleton, tears down the activity, closes the
 * peer and resets the shared connection and class state.
 */
package com.cylalix.eschoolbag.mobclass.ui.activity;

import static com.cylalix.eschoolbag.teachercontroller.Remote.settle;
import static com.cylalix.eschoolbag.teachercontroller.Remote.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cylalix.eschoolbag.device.ScreenCapture;
import com.cylalix.eschoolbag.device.ScreenEncoder;
import com.cylalix.eschoolbag.mobclass.R;
import com.cylalix.eschoolbag.mobclass.projection.JPGStudentDemoTCP;
import com.cylalix.eschoolbag.mobclass.projection.StudentDemoProtos.StudentDemo;
import com.cylalix.eschoolbag.peer.ProjectionPc;
import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.teachercontroller.Remote;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Screen mirroring to the classroom PC, over the remote's connection. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScreenEncoder.class, ScreenCapture.Projection.class})
public class ProjectionActivityTest {
    // The peer, which records the commands and frames it receives plus the fps, width and height
    // it was told.
    private ProjectionPc pc;
    // Supplies the result data for an accepted capture request and counts, in stops, how often
    // capture was stopped.
    private final ScreenCapture capture = new ScreenCapture();
    private ActivityController<ProjectionActivity> controller;
    private ProjectionActivity screen;

    @Before
    public void setUp() throws Exception {
        pc = new ProjectionPc().start();
        TeacherControlData.getData().setCurrentClass(Remote.classOf(pc));
        MainSocket.getSocket().startConnect();
        // The screen is built only after this returns, so it starts with the socket and the peer
        // already connected.
        waitFor(() -> MainSocket.getSocket().isConnected() && pc.connected());
        controller = Robolectric.buildActivity(ProjectionActivity.class, new Intent(Remote.app(), ProjectionActivity.class)).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        JPGStudentDemoTCP.instance().stop();
        controller.pause().stop().destroy();
        pc.close();
        Remote.reset();
    }

    /** Waits for the screen to ask for the capture grant, and grants it. */
    private void grant() throws Exception {
        // peek leaves the request queued, so the loop only waits; the get on the next line removes
        // it, so a second grant() waits for a new request.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Answers as if the user accepted, handing the screen the grant data from capture.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, capture.grant());
    }

    // Counts the received frames with this protocol; for frames with protocols 2012, 1007, 1009
    // and 1009, frames(1009) is 2.
    private int frames(int protocol) {
        int n = 0;
        for (StudentDemo frame : pc.frames) {
            if (frame.getDataProtocol() == protocol) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void mirrorsTheScreenToThePc() throws Exception {
        // The peer must get command 1600 within 5000 ms, before any grant is given.
        assertNotNull(pc.awaitCommand(1600, 5000));
        grant();
        waitFor(() -> frames(1007) >= 1 && frames(1009) >= 2);
        // Once streaming runs, the first frame is the 2012 setup frame with interactive id "000",
        // 20 fps and a landscape size.
        StudentDemo init = pc.frames.get(0);
        assertEquals(2012, init.getDataProtocol());
        assertEquals("000", init.getShowerInteractiveId());
        assertEquals(20, pc.fps);
        int normalWidth = pc.width;
        assertTrue(normalWidth > pc.height);

        // Switching to high quality must send 1602, ask for a new grant, stop the old capture once
        // and send a second 2012 frame with a larger width.
        screen.findViewById(R.id.tv_quality_high).performClick();
        assertTrue(screen.findViewById(R.id.tv_quality_high).isSelected());
        assertNotNull(pc.awaitCommand(1602, 5000));
        grant();
        waitFor(() -> frames(2012) == 2);
        assertTrue(pc.width > normalWidth);
        assertEquals(1, capture.stops.get());

        // Ending from the PC side closes the screen and stops the streamer.
        pc.endProjection();
        waitFor(() -> screen.isFinishing());
        assertFalse(JPGStudentDemoTCP.instance().isRunning());
    }

    @Test
    public void stopTellsThePcAndCloses() throws Exception {
        // No command is awaited before the grant here; streaming must be running before stop is
        // pressed.
        grant();
        waitFor(() -> JPGStudentDemoTCP.instance().isRunning());
        screen.findViewById(R.id.tv_start).performClick();
        // Finishing and stopping the streamer happen within the click, while 1601 reaches the peer
        // later.
        assertTrue(screen.isFinishing());
        assertFalse(JPGStudentDemoTCP.instance().isRunning());
        assertNotNull(pc.awaitCommand(1601, 5000));
    }

    @Test
    public void aRefusedGrantStreamsNothing() throws Exception {
        // Refuses the capture request with RESULT_CANCELED and no data.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // After 300 ms of running, no streamer and no frames may exist, and the screen stays open.
        settle(300);
        assertFalse(JPGStudentDemoTCP.instance().isRunning());
        assertTrue(pc.frames.isEmpty());
        assertFalse(screen.isFinishing());
    }
}
