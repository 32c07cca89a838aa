/*
 * Sends PC messages to MainHandler as JSON parsed by Gson into RecvData, where CommandHeader
 * selects what the message means. Each test checks the effect on the screens: a quit event on the
 * default EventBus, toasts, and which open activities finish. tearDown resets the shared
 * connection and delivers whatever is still queued.
 */
package com.cylalix.eschoolbag.teachercontroller;

import com.cylalix.eschoolbag.service.mainsocket.MainHandler;
import com.cylalix.eschoolbag.service.model.RecvData;
import com.cylalix.eschoolbag.teachercontroller.activity.NearbyClassroomActivity;
import com.cylalix.eschoolbag.teachercontroller.activity.ScoringActivity;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventQuit;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.cylalix.eschoolbag.teachercontroller.Remote.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The PC's messages reach the screens through MainHandler. */
@RunWith(RobolectricTestRunner.class)
public class MainHandlerTest {
    /**
     * Uses a new MainHandler for each message and calls handleMessage directly on the test thread.
     */
    private static void receive(String json) {
        new MainHandler().handleMessage(new Gson().fromJson(json, RecvData.class));
    }

    /**
     * EventBus 2 delivers to public methods named onEvent, so the class and the method stay
     * public.
     */
    public static class QuitCatcher {
        public EventQuit quit;

        public void onEvent(EventQuit e) {
            quit = e;
        }
    }

    @After
    public void tearDown() throws Exception {
        Remote.reset();
    }

    @Test
    public void failedControlIsToldAndQuits() throws Exception {
        QuitCatcher catcher = new QuitCatcher();
        // The catcher is unregistered right after the message, so the quit event is seen only if
        // it is posted during handleMessage.
        com.ypy.eventbus.EventBus.getDefault().register(catcher);
        // Header 1 must post a quit event and show its Message text as a toast.
        receive("{\"CommandHeader\":1,\"CommandContent\":{\"Message\":\"已有教师在控制\"}}");
        com.ypy.eventbus.EventBus.getDefault().unregister(catcher);
        assertTrue(catcher.quit.isQuit());
        waitFor(() -> "已有教师在控制".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pcControlAndEndOfClassCloseTheScreensThatAskForIt() throws Exception {
        // Header 3 must finish the scoring screen but leave the nearby screen open; header 901
        // must close the nearby screen with the toast "下课了".
        ScoringActivity scoring = Robolectric.buildActivity(ScoringActivity.class).setup().get();
        NearbyClassroomActivity nearby = Robolectric.buildActivity(NearbyClassroomActivity.class).setup().get();
        receive("{\"CommandHeader\":3,\"CommandContent\":{}}");
        waitFor(() -> scoring.isFinishing());
        assertFalse(nearby.isFinishing()); // it stays while the PC is controlled ...
        receive("{\"CommandHeader\":901,\"CommandContent\":{}}");
        // ... but not when the class ends
        waitFor(() -> nearby.isFinishing() && "下课了".equals(ShadowToast.getTextOfLatestToast()));
    }
}
