/*
 * A single shared instance runs at most one connect thread: startConnect takes the current class
 * from TeacherControlData, and connectLoop dials its IP and ListenPort, then blocks reading frames
 * until the stream fails. A generation counter, bumped by startConnect and release, lets a
 * superseded loop close its socket and quit without touching shared state. Sends are queued on a
 * single-thread executor so frames never interleave. The frame helpers are static and reused by
 * the upload code.
 */
package com.cylalix.eschoolbag.service.mainsocket;

import android.util.Log;

import com.cylalix.eschoolbag.mobclass.projection.ProjectionMessages;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.service.model.RecvData;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventReconnect;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;
import com.google.gson.Gson;
import com.ypy.eventbus.EventBus;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The command connection to the current class's PC (its ListenPort). Both ways a message is a
 * 4-byte little-endian length and UTF-8 JSON; each message from the PC goes to MainHandler. A lost
 * connection is tried again up to the reconnect number; EventReconnect tells how it goes. The
 * answers to the mobile class's projection commands go to ProjectionMessages.
 */
public class MainSocket {
    private static final String TAG = "MainSocket";
    /**
     * Created lazily in getSocket under the class lock.
     */
    private static MainSocket socket;

    /**
     * One thread keeps each frame whole and writes frames in call order.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private volatile Socket conn;
    private volatile boolean connected;
    /**
     * Guarded by this; true from startConnect until the loop gives up or release runs.
     */
    private boolean running;
    /**
     * Each startConnect and each release bumps it; a loop holding an older number exits at its
     * next check.
     */
    private int generation;
    /**
     * Reconnect attempts allowed after a drop, counted afresh after each successful connection;
     * default 1.
     */
    private volatile int reconnectNum = 1;

    public static synchronized MainSocket getSocket() {
        if (socket == null) {
            socket = new MainSocket();
        }
        return socket;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setReconnectNum(int reconnectNum) {
        this.reconnectNum = reconnectNum;
    }

    public synchronized void startConnect() {
        // A second call while a loop is alive does nothing.
        if (running) {
            return;
        }
        final ClassSuperBean classInfo = TeacherControlData.getData().getCurrentClass();
        // No class chosen yet: fail at once with CONNECT_FAILED.
        if (classInfo == null) {
            EventBus.getDefault().post(new EventReconnect(EventReconnect.CONNECT_FAILED));
            return;
        }
        running = true;
        final int gen = ++generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectLoop(classInfo, gen);
            }
        }, TAG).start();
    }

    private void connectLoop(ClassSuperBean classInfo, int gen) {
        boolean wasConnected = false;
        int failures = 0;
        while (true) {
            try {
                Socket s = new Socket();
                // Connect timeout of 10 s.
                s.connect(new InetSocketAddress(classInfo.getClassIp(), classInfo.getListenPort()), 10000);
                synchronized (this) {
                    // Released or restarted while dialing: the new socket is dropped and this loop
                    // ends.
                    if (gen != generation) {
                        s.close();
                        return;
                    }
                    conn = s;
                    connected = true;
                }
                wasConnected = true;
                // Resetting here gives each drop its own budget. E.g. reconnectNum 1: after a drop
                // failures becomes 1 (not > 1), so one retry is made; if that fails it becomes 2
                // and RECONNECT_FAILED is posted.
                failures = 0;
                // receive only leaves by throwing, such as EOF when the PC closes, so the code
                // below runs after every drop.
                receive(s.getInputStream());
            } catch (IOException e) {
                Log.d(TAG, "connection: " + e);
            }
            synchronized (this) {
                if (gen != generation) {
                    return;
                }
                // Closed under the lock so a concurrent release or sendData sees connected and
                // conn cleared together.
                close();
                // If the first dial fails, the loop ends at once with CONNECT_FAILED; after an
                // earlier connection it ends once the reconnect budget is spent.
                if (!wasConnected || ++failures > reconnectNum) {
                    running = false;
                    EventBus.getDefault().post(new EventReconnect(wasConnected
                            ? EventReconnect.RECONNECT_FAILED : EventReconnect.CONNECT_FAILED));
                    return;
                }
            }
            EventBus.getDefault().post(new EventReconnect(EventReconnect.RECONNECTING));
            try {
                // One second between attempts.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void receive(InputStream in) throws IOException {
        MainHandler handler = new MainHandler();
        Gson gson = new Gson();
        while (true) {
            byte[] body = readFrame(in);
            try {
                RecvData recvData = gson.fromJson(new String(body, StandardCharsets.UTF_8), RecvData.class);
                // ProjectionMessages sees each message first; only those it returns false for
                // reach MainHandler.
                if (!ProjectionMessages.handle(recvData)) {
                    handler.handleMessage(recvData);
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "message not handled", e);
            }
        }
    }

    /** Queues one command for the PC; false when not connected. */
    public boolean sendData(final byte[] data) {
        // The volatile is read once so the check and the queued write use the same socket.
        final Socket s = conn;
        if (!connected || s == null) {
            return false;
        }
        // Returns true once the frame is queued; write errors are only logged, so true does not
        // mean the frame was delivered.
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    writeFrame(s.getOutputStream(), data);
                } catch (IOException e) {
                    Log.d(TAG, "send: " + e);
                }
            }
        });
        return true;
    }

    /** Writes one message: its 4-byte little-endian length, then the bytes. */
    public static void writeFrame(OutputStream out, byte[] data) throws IOException {
        int n = data.length;
        // Least significant byte first, e.g. a length of 300 is written as 2C 01 00 00.
        out.write(new byte[]{(byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)});
        out.write(data);
        out.flush();
    }

    /** Reads one message written by writeFrame. */
    public static byte[] readFrame(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        byte[] len = new byte[4];
        din.readFully(len);
        // ScanConnectThread.toInt turns the four header bytes into the body size; readFully then
        // blocks until that many bytes arrive, or throws EOFException at stream end.
        byte[] body = new byte[ScanConnectThread.toInt(len)];
        din.readFully(body);
        return body;
    }

    /** Ends the connection; a later startConnect makes a new one. */
    public synchronized void release() {
        // Bumping the generation makes the running loop quit at its next check instead of
        // reconnecting.
        generation++;
        running = false;
        close();
    }

    private void close() {
        // Called with the lock held; the flag is cleared first so sendData stops queuing before
        // the socket closes.
        connected = false;
        Socket s = conn;
        conn = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Log.d(TAG, "close: " + e);
            }
        }
    }
}
