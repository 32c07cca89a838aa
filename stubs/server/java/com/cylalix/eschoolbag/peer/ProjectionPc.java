// Stand-in for the classroom PC's screen-mirroring receiver, on top of the ClassroomPc stand-in:
// it answers the projection commands (1600 request -> 1600 {Port} of its mirror port, 1602
// quality changed -> 1602 restart; endProjection() sends 1601) and on the mirror port reads the
// frames: 4-byte little-endian length, gzip, protobuf StudentDemo. It keeps each frame and the
// picture size and fps of the last init frame (2012).
package com.cylalix.eschoolbag.peer;

import com.cylalix.eschoolbag.mobclass.projection.StudentDemoProtos.StudentDemo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class ProjectionPc extends ClassroomPc {
    /** Every frame received, in order. */
    public final List<StudentDemo> frames = new CopyOnWriteArrayList<>();
    /** From the last init frame. */
    public volatile int width, height, fps;
    private ServerSocket mirror;

    @Override
    public ProjectionPc start() throws IOException {
        super.start();
        mirror = new ServerSocket(0, 5, HOST);
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (!mirror.isClosed()) {
                    try (Socket s = mirror.accept()) {
                        InputStream in = s.getInputStream();
                        while (true) {
                            receive(readBytes(in, toInt(readBytes(in, 4), 0, 4)));
                        }
                    } catch (IOException e) {
                        // the phone stopped, or the PC closed
                    }
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return this;
    }

    private void receive(byte[] gz) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(gz))) {
            in.transferTo(out);
        }
        StudentDemo frame = StudentDemo.parseFrom(out.toByteArray());
        if (frame.getDataProtocol() == 2012) {
            byte[] c = frame.getDataContent().toByteArray();
            width = toInt(c, 0, 2);
            height = toInt(c, 2, 2);
            fps = c[4] & 0xFF;
        }
        frames.add(frame);
    }

    private static int toInt(byte[] b, int from, int n) {
        int v = 0;
        for (int i = n - 1; i >= 0; i--) {
            v = v << 8 | (b[from + i] & 0xFF);
        }
        return v;
    }

    public int mirrorPort() {
        return mirror.getLocalPort();
    }

    /** The PC ends the projection. */
    public void endProjection() throws IOException {
        send(1601, null);
    }

    @Override
    protected void onCommand(int header, JsonElement content) throws IOException {
        switch (header) {
            case 1600:
                JsonObject port = new JsonObject();
                port.addProperty("Port", mirrorPort());
                send(1600, port);
                break;
            case 1602:
                send(1602, null);
                break;
            default:
                super.onCommand(header, content);
        }
    }

    @Override
    public void close() throws IOException {
        mirror.close();
        super.close();
    }
}
