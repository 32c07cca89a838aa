package com.cylalix.eschoolbag.teachercontroller;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.eschoolbag.peer.ClassroomPc;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the classroom remote: the PC stand-in, waiting, finding views. */
public final class Remote {
    private Remote() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The class as the PC announces it. */
    public static ClassSuperBean classOf(ClassroomPc pc) {
        return new Gson().fromJson(pc.heartbeat(), ClassSuperBean.class);
    }

    /** Runs the main looper until cond holds (the PC and the sockets work on their own threads). */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (cond.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets the background threads and the main looper run for a while. */
    public static void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The first view under root showing this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Ends a test's connections and delivers what is still queued for the main thread: the bus
     * (EventBus 2) posts no more once a queued delivery is dropped with the test's looper.
     */
    public static void reset() throws Exception {
        MainSocket.getSocket().release();
        TeacherControlData.getData().setCurrentClass(null);
        settle(100);
    }
}
