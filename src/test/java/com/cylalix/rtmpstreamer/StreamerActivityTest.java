/*
 * Tests the live-video screen StreamerActivity against a connected ClassroomPc. open() sets the PC
 * as the current class, connects MainSocket, waits for the connection and file port, and only then
 * builds the screen. The tests press record, quality and mute, read the texts and toasts, and use
 * sent() to read back the commands the PC recorded.
 */
package com.cylalix.rtmpstreamer;

import static com.cylalix.eschoolbag.teachercontroller.Remote.settle;
import static com.cylalix.eschoolbag.teachercontroller.Remote.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cylalix.eschoolbag.mobclass.R;
import com.cylalix.eschoolbag.peer.ClassroomPc;
import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.teachercontroller.Remote;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Live video: started from the console's LIVE option while the classroom PC is connected. */
@RunWith(RobolectricTestRunner.class)
public class StreamerActivityTest {
    private ClassroomPc pc;
    /**
     * Kept so tearDown can take the screen through pause, stop and destroy in lifecycle order; it
     * stays null when open() was never reached.
     */
    private ActivityController<StreamerActivity> controller;

    @Before
    public void setUp() throws Exception {
        pc = new ClassroomPc().start();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        pc.close();
        Remote.reset();
    }

    private StreamerActivity open() throws Exception {
        TeacherControlData.getData().setCurrentClass(Remote.classOf(pc));
        MainSocket.getSocket().startConnect();
        // the screen reads the file port that the PC's greeting brings
        waitFor(() -> MainSocket.getSocket().isConnected()
                && TeacherControlData.getData().getBigFileListenPort().getBigFileListenPort() == pc.bigFilePort());
        controller = Robolectric.buildActivity(StreamerActivity.class, new Intent(Remote.app(), StreamerActivity.class)).setup();
        return controller.get();
    }

    /**
     * Filters everything the PC received by CommandHeader and returns each CommandContent object,
     * in the order they sit in pc.commands.
     */
    private List<JsonObject> sent(int header) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : pc.commands) {
            if (c.get("CommandHeader").getAsInt() == header) {
                found.add(c.getAsJsonObject("CommandContent"));
            }
        }
        return found;
    }

    private static String text(StreamerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void liveStreamsAndTellsThePc() throws Exception {
        StreamerActivity live = open();
        assertEquals("标清", text(live, R.id.quality_text));

        live.findViewById(R.id.record).performClick();
        assertEquals("停止", text(live, R.id.record));
        // Starting live produces a 700 command with the frame size and a 702 with the volume
        // state. Once 702 is seen, 700 is read without waiting, so it is expected to be stored
        // first.
        waitFor(() -> sent(702).size() == 1);
        JsonObject size = sent(700).get(0);
        assertEquals(640, size.get("width").getAsInt());
        assertEquals(480, size.get("height").getAsInt());
        // Starting live reports volumeOn 0; the mute tap below must add a second 702 carrying 1.
        assertEquals(0, sent(702).get(0).get("volumeOn").getAsInt());
        // After 1100 ms one full second has elapsed, so the timer must read 00:01 and the bitrate
        // label 800 kbps.
        settle(1100);
        assertEquals("800 kbps", text(live, R.id.bitrate));
        assertEquals("00:01", text(live, R.id.tv_live_time));

        // A quality change is refused while live: a toast appears and the label keeps 标清. After
        // stopping, which sends 701, the same tap switches to 高清.
        live.findViewById(R.id.high).performClick();
        assertEquals("请先停止直播再切换画质", ShadowToast.getTextOfLatestToast());
        assertEquals("标清", text(live, R.id.quality_text));

        live.findViewById(R.id.mute).performClick();
        waitFor(() -> sent(702).size() == 2);
        assertEquals(1, sent(702).get(1).get("volumeOn").getAsInt());

        live.findViewById(R.id.record).performClick();
        assertEquals("开始", text(live, R.id.record));
        waitFor(() -> sent(701).size() == 1);
        live.findViewById(R.id.high).performClick();
        assertEquals("高清", text(live, R.id.quality_text));
    }

    @Test
    public void withoutThePcsFilePortTheScreenCloses() throws Exception {
        // With filePorts off, the screen is expected to toast the init failure and finish during
        // setup.
        pc.filePorts = false;
        StreamerActivity live = open();
        assertEquals("直播初始化失败，请重新连接互动课堂", ShadowToast.getTextOfLatestToast());
        assertTrue(live.isFinishing());
    }

    @Test
    public void aPushAddressThatIsNoRtmpIsRefused() throws Exception {
        // commit writes synchronously, so the http address is stored before the screen reads
        // settings during setup. Pressing record then fails and the button keeps 开始.
        Remote.app().getSharedPreferences("settings", 0).edit().putString("rtmp", "http://127.0.0.1/live").commit();
        StreamerActivity live = open();
        live.findViewById(R.id.record).performClick();
        assertEquals("连接直播服务器失败", ShadowToast.getTextOfLatestToast());
        assertEquals("开始", text(live, R.id.record));
    }
}
