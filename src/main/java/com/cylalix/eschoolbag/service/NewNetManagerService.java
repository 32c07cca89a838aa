/*
 * Binds one UDP socket on the first start, and a background thread parses each datagram as
 * ClassSuperBean JSON, stamps it with the receive time and keeps it by class IP. After each
 * announcement, and on every start command, postLists drops entries older than LIVE_MS and posts
 * two fresh lists on EventBus: all live PCs, and those with a stored connection time. The map is
 * shared by the listener thread and start commands, so every access locks it. Closing the socket
 * in onDestroy ends the listen loop.
 */
package com.cylalix.eschoolbag.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.service.heartbeat.bean.EventAllList;
import com.cylalix.eschoolbag.service.heartbeat.bean.EventLoginedList;
import com.cylalix.eschoolbag.teachercontroller.util.PreferencesUtil;
import com.google.gson.Gson;
import com.ypy.eventbus.EventBus;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the classroom PCs on the network: each PC announces its heartbeat (ClassSuperBean JSON)
 * in UDP datagrams to the discovery port. Every announcement, and every start, posts the PCs heard
 * in the last LIVE_MS (EventAllList) and those this phone has connected to before
 * (EventLoginedList: a connection time is stored under the class IP).
 * Settings: system properties classroom.discovery.host / classroom.discovery.port.
 */
public class NewNetManagerService extends Service {
    private static final String TAG = "NewNetManagerService";
    /**
     * An entry not heard for more than this many milliseconds (10 s) is removed at the next
     * postLists.
     */
    public static final long LIVE_MS = 10000;

    /**
     * Keyed by class IP, so a repeated announcement replaces the older bean but keeps its first
     * insertion position, which sets the order of the posted lists.
     */
    private final Map<String, ClassSuperBean> classes = new LinkedHashMap<>();
    private DatagramSocket datagramSocket;

    public static void startService(Context context) {
        context.startService(new Intent(context, NewNetManagerService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start binds; later starts just repost the lists. If binding fails the
        // field stays null, so the next start tries again.
        if (datagramSocket == null) {
            try {
                datagramSocket = new DatagramSocket(new InetSocketAddress(
                        System.getProperty("classroom.discovery.host", "0.0.0.0"),
                        Integer.getInteger("classroom.discovery.port", 9527)));
                // The thread gets its own reference and never reads the mutable field.
                final DatagramSocket ds = datagramSocket;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        listen(ds);
                    }
                }, TAG).start();
            } catch (IOException e) {
                Log.w(TAG, "cannot listen for classrooms", e);
            }
        }
        postLists();
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    private void listen(DatagramSocket ds) {
        // One 8 KB buffer is reused for every datagram; a longer datagram is cut to that size and
        // then usually fails to parse.
        byte[] buf = new byte[8192];
        Gson gson = new Gson();
        while (!ds.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                ds.receive(packet);
                // Only the received length is decoded, so leftovers from an earlier, longer packet
                // in the buffer are ignored.
                ClassSuperBean bean = gson.fromJson(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8), ClassSuperBean.class);
                // Gson returns null for empty input, such as an empty datagram.
                if (bean == null) {
                    continue;
                }
                // When the announcement carries no ClassIp, the sender's address is used, so the
                // map key is never empty.
                if (TextUtils.isEmpty(bean.getClassIp())) {
                    bean.setClassIp(packet.getAddress().getHostAddress());
                }
                bean.setLastLiveTime(System.currentTimeMillis());
                synchronized (classes) {
                    classes.put(bean.getClassIp(), bean);
                }
                postLists();
            } catch (IOException e) {
                Log.d(TAG, "listen: " + e);
            } catch (RuntimeException e) {
                Log.d(TAG, "not an announcement: " + e);
            }
        }
    }

    private void postLists() {
        List<ClassSuperBean> all = new ArrayList<>();
        List<ClassSuperBean> logined = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (classes) {
            for (Iterator<ClassSuperBean> it = classes.values().iterator(); it.hasNext(); ) {
                ClassSuperBean bean = it.next();
                // E.g. last heard at 1000 ms and now 11001 gives 10001 > 10000, so the entry is
                // removed; at exactly 10000 it is kept.
                if (now - bean.getLastLiveTime() > LIVE_MS) {
                    it.remove();
                    continue;
                }
                all.add(bean);
                // A stored value above zero under the class IP marks a PC this phone has connected
                // to before.
                if (PreferencesUtil.getLongData(this, bean.getClassIp()) > 0) {
                    logined.add(bean);
                }
            }
        }
        // Posting happens outside the lock; each call builds new lists, so subscribers never share
        // the map.
        EventBus.getDefault().post(new EventAllList(all));
        EventBus.getDefault().post(new EventLoginedList(logined));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing makes the blocked receive throw, which stops the listen thread.
        if (datagramSocket != null) {
            datagramSocket.close();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null: the service can only be started, not bound.
        return null;
    }
}
