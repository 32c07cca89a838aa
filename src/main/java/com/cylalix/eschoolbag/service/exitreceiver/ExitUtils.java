package com.cylalix.eschoolbag.service.exitreceiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.teachercontroller.activity.BaseActivity;

/**
 * Once the remote is being left, polls every POLL_MS until none of its screens is open any more,
 * then ends the command connection to the PC.
 */
public class ExitUtils {
    public static final long POLL_MS = 3000;

    public static void startPolling(Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!MainSocket.getSocket().isConnected()) {
                    return;
                }
                if (BaseActivity.openScreens() == 0) {
                    MainSocket.getSocket().release();
                } else {
                    handler.postDelayed(this, POLL_MS);
                }
            }
        }, POLL_MS);
    }
}
