// Stand-in for the classroom PC program (互动课堂), a host program the remote drives over the LAN.
// It binds only the loopback address, on ports the system picks, and speaks the remote's protocol:
// - announcements: its heartbeat JSON in a UDP datagram to the phone's discovery port (announce);
// - the QR handshake: on connect it sends 4-byte little-endian length + UTF-8 JSON
//   {RemoteStarted, PulseInfo: heartbeat JSON}; qrCode() is the JSON its QR code shows;
// - the command connection (heartbeat ListenPort): framed JSON {CommandHeader, CommandContent}
//   both ways; it greets with its file ports (2), board (10, 11) and lock state (40/41), then
//   answers the commands from its state (board pages, PPT, group scores, lock, modules);
// - the multi-file port (photos), the big-file port (videos) and the cast port (ReservedListenPort1):
//   a framed JSON header, then the bytes; it keeps what it got in `files` (`bigFiles` for the big-file
//   port) and answers with a framed result.
// Subclasses may answer more commands by overriding onCommand.
package com.cylalix.eschoolbag.peer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClassroomPc implements Closeable {
    public static final InetAddress HOST = InetAddress.getLoopbackAddress();

    // Its state; set before start() or between commands.
    public String className = "三年级二班";
    // The PC program's licence: unlicensed unless a test sets it.
    public boolean authorized = false;
    public int pcVersion = 2200;
    public boolean remoteStarted = true;
    public boolean filePorts = true;
    public List<String> boardIds = new CopyOnWriteArrayList<>(Arrays.asList("b1", "b2", "b3"));
    public volatile int boardIndex;
    public volatile int pptPages;
    public volatile int pptIndex = 1;
    public List<Integer> groupScores = new CopyOnWriteArrayList<>(Arrays.asList(0, 0, 0, 0));
    public int minGroupCount = 2;
    public volatile boolean locked;
    public volatile int runningModule;
    /** Result code of a file cast: "000000" done, "000001" error, "000002" offline. */
    public volatile String castResult = "000000";

    // What it got.
    public final List<JsonObject> commands = new CopyOnWriteArrayList<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** What came on its big-file port (the console's videos). */
    public final Map<String, byte[]> bigFiles = new ConcurrentHashMap<>();

    private final Gson gson = new Gson();
    private final List<Closeable> open = new CopyOnWriteArrayList<>();
    private ServerSocket scanServer;
    private ServerSocket commandServer;
    private ServerSocket multiFileServer;
    private ServerSocket bigFileServer;
    private ServerSocket castServer;
    private volatile Socket control;

    public ClassroomPc start() throws IOException {
        scanServer = listen(new Handler() {
            public void serve(Socket s) throws IOException {
                JsonObject answer = new JsonObject();
                answer.addProperty("RemoteStarted", remoteStarted);
                answer.addProperty("PulseInfo", heartbeat());
                writeFrame(s.getOutputStream(), answer.toString());
                while (s.getInputStream().read() != -1) {
                    // the phone closes after reading
                }
            }
        });
        commandServer = listen(new Handler() {
            public void serve(Socket s) throws IOException {
                control = s;
                greet();
                while (true) {
                    JsonObject command = gson.fromJson(readFrame(s.getInputStream()), JsonObject.class);
                    commands.add(command);
                    synchronized (commands) {
                        commands.notifyAll();
                    }
                    JsonElement content = command.get("CommandContent");
                    onCommand(command.get("CommandHeader").getAsInt(), content == null || content.isJsonNull() ? null : content);
                }
            }
        });
        multiFileServer = listen(receive(files));
        bigFileServer = listen(receive(bigFiles));
        castServer = listen(new Handler() {
            public void serve(Socket s) throws IOException {
                JsonObject head = gson.fromJson(readFrame(s.getInputStream()), JsonObject.class);
                String name = head.get("FileName").getAsString();
                byte[] data;
                if (head.get("FromNet").getAsBoolean()) {
                    ByteArrayOutputStream got = new ByteArrayOutputStream();
                    try (InputStream in = new URL(head.get("FileUrl").getAsString()).openStream()) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            got.write(buf, 0, n);
                            writeFrame(s.getOutputStream(), castAnswer("000000", "", false, got.size(), -1));
                        }
                    }
                    data = got.toByteArray();
                } else {
                    data = readBytes(s.getInputStream(), head.get("FileSize").getAsInt());
                }
                if ("000000".equals(castResult)) {
                    files.put(name, data);
                }
                writeFrame(s.getOutputStream(), castAnswer(castResult, "000000".equals(castResult) ? "" : "互动课堂拒收了文件", true, data.length, data.length));
                while (s.getInputStream().read() != -1) {
                    // until the phone closes
                }
            }
        });
        return this;
    }

    /** Receives files as its multi-file and big-file ports do, keeping them in `into`. */
    private Handler receive(final Map<String, byte[]> into) {
        return new Handler() {
            public void serve(Socket s) throws IOException {
                while (true) {
                    JsonObject head = gson.fromJson(readFrame(s.getInputStream()), JsonObject.class);
                    into.put(head.get("FileName").getAsString(), readBytes(s.getInputStream(), head.get("FileSize").getAsInt()));
                    if (head.get("FileIndex").getAsInt() == head.get("FileCount").getAsInt() - 1) {
                        writeFrame(s.getOutputStream(), "{\"result\":\"000000\",\"resultMsg\":\"上传成功\"}");
                    }
                }
            }
        };
    }

    private String castAnswer(String result, String msg, boolean finish, int current, int total) {
        JsonObject data = new JsonObject();
        data.addProperty("isFinish", finish);
        data.addProperty("currentSize", current);
        data.addProperty("totalSize", total < 0 ? current * 2 : total);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("resultMsg", msg);
        answer.add("data", data);
        return answer.toString();
    }

    public int scanPort() {
        return scanServer.getLocalPort();
    }

    public int commandPort() {
        return commandServer.getLocalPort();
    }

    public int bigFilePort() {
        return filePorts ? bigFileServer.getLocalPort() : 0;
    }

    public int castPort() {
        return filePorts ? castServer.getLocalPort() : 0;
    }

    /** Its heartbeat, as announced and sent in the QR handshake. */
    public String heartbeat() {
        JsonObject hb = new JsonObject();
        hb.addProperty("ClassIp", HOST.getHostAddress());
        hb.addProperty("ClassName", className);
        hb.addProperty("IsAuthorized", authorized);
        hb.addProperty("PcVersion", pcVersion);
        hb.addProperty("ListenPort", commandPort());
        hb.addProperty("ReservedListenPort1", castPort());
        return hb.toString();
    }

    /** What its QR code shows. */
    public String qrCode() {
        return "{\"port\":" + scanPort() + ",\"ip\":\"" + HOST.getHostAddress() + "\",\"ssid\":\"\","
                + "\"localNetworkInfos\":[{\"ip\":\"" + HOST.getHostAddress() + "\",\"ssid\":\"\"}]}";
    }

    /** One announcement to the phone's discovery port. */
    public void announce(int discoveryPort) throws IOException {
        byte[] data = heartbeat().getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket ds = new DatagramSocket(0, HOST)) {
            ds.send(new DatagramPacket(data, data.length, HOST, discoveryPort));
        }
    }

    private void greet() throws IOException {
        JsonObject ports = new JsonObject();
        ports.addProperty("BigFileListenPort", bigFilePort());
        ports.addProperty("MultiBigFileListenPort", filePorts ? multiFileServer.getLocalPort() : 0);
        send(2, ports);
        sendBoard();
        send(locked ? 40 : 41, null);
    }

    private void sendBoard() throws IOException {
        JsonObject board = new JsonObject();
        board.add("BoardIdList", gson.toJsonTree(boardIds));
        board.addProperty("CurrentIndex", boardIndex);
        send(10, board);
        send(11, null);
    }

    private void sendPpt(int state) throws IOException {
        JsonObject ppt = new JsonObject();
        ppt.addProperty("IsHaveActivePPT", state);
        ppt.addProperty("PageSum", pptPages);
        ppt.addProperty("CurrentPageIndex", pptIndex);
        send(50, ppt);
    }

    private void sendMutual(int toStart) throws IOException {
        JsonObject mutual = new JsonObject();
        mutual.addProperty("IsMutual", runningModule != 0);
        mutual.addProperty("RunningModule", runningModule);
        mutual.addProperty("ToStartModule", toStart);
        send(4, mutual);
    }

    /** Answers one command from the phone. */
    protected void onCommand(int header, JsonElement content) throws IOException {
        switch (header) {
            case 101: // open group awards
                JsonObject awards = new JsonObject();
                awards.add("GroupAwardsList", gson.toJsonTree(groupScores));
                awards.addProperty("MinGroupCount", minGroupCount);
                send(100, awards);
                break;
            case 103: // add a group
                groupScores.add(0);
                break;
            case 104: // remove the last group
                groupScores.remove(groupScores.size() - 1);
                break;
            case 105: // a group's new score
            case 106:
                groupScores.set(content.getAsJsonObject().get("Index").getAsInt() - 1, content.getAsJsonObject().get("Score").getAsInt());
                break;
            case 201: // open work review
                sendMutual(1);
                break;
            case 202: // open answering
                sendMutual(3);
                break;
            case 300: // pictures in the command
                JsonArray images = content.getAsJsonObject().getAsJsonArray("ImageDatas");
                for (int i = 0; i < images.size(); i++) {
                    files.put("image" + i + ".jpg", Base64.getDecoder().decode(images.get(i).getAsString()));
                }
                break;
            case 400:
            case 401:
                locked = header == 400;
                send(locked ? 40 : 41, null);
                break;
            case 500: // open PPT
                sendPpt(pptPages > 0 ? 1 : 3);
                break;
            case 502: // next PPT page
                if (pptIndex < pptPages) {
                    pptIndex++;
                    sendPpt(1);
                } else {
                    sendPpt(2);
                }
                break;
            case 503:
                pptIndex = Math.max(1, pptIndex - 1);
                sendPpt(1);
                break;
            case 504:
                if (content.getAsInt() > 0) {
                    pptIndex = content.getAsInt();
                }
                sendPpt(1);
                break;
            case 600: // last board page
                boardIndex = Math.max(0, boardIndex - 1);
                sendBoard();
                break;
            case 601: // next board page
                boardIndex = Math.min(boardIds.size() - 1, boardIndex + 1);
                sendBoard();
                break;
            case 602: // board page by id
                boardIndex = boardIds.indexOf(content.getAsJsonObject().get("BoardId").getAsString());
                sendBoard();
                break;
            case 603: // board sent to the students
                send(11, null);
                break;
            default:
                break;
        }
    }

    /** Pushes one message to the phone on the command connection. */
    public void send(int header, Object content) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("CommandHeader", header);
        message.add("CommandContent", content == null ? new JsonObject() : gson.toJsonTree(content));
        Socket s = control;
        synchronized (this) {
            writeFrame(s.getOutputStream(), message.toString());
        }
    }

    /** The first command with this header it got, waiting up to timeoutMs; null if none came. */
    public JsonObject awaitCommand(int header, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (commands) {
            while (true) {
                for (JsonObject c : commands) {
                    if (c.get("CommandHeader").getAsInt() == header) {
                        return c;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                commands.wait(left);
            }
        }
    }

    public boolean connected() {
        return control != null && !control.isClosed();
    }

    /** Drops the phone's command connection, as when the PC's network goes away. */
    public void dropConnection() throws IOException {
        control.close();
    }

    @Override
    public void close() throws IOException {
        for (Closeable c : open) {
            c.close();
        }
    }

    private interface Handler {
        void serve(Socket s) throws IOException;
    }

    private ServerSocket listen(final Handler handler) throws IOException {
        final ServerSocket server = new ServerSocket(0, 10, HOST);
        open.add(server);
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        open.add(s);
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    handler.serve(s);
                                } catch (IOException | RuntimeException e) {
                                    // the phone went away
                                } finally {
                                    try {
                                        s.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                        }).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return server;
    }

    static void writeFrame(OutputStream out, String json) throws IOException {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        int n = data.length;
        out.write(new byte[]{(byte) n, (byte) (n >>> 8), (byte) (n >>> 16), (byte) (n >>> 24)});
        out.write(data);
        out.flush();
    }

    static String readFrame(InputStream in) throws IOException {
        byte[] len = readBytes(in, 4);
        return new String(readBytes(in, (len[0] & 0xFF) | (len[1] & 0xFF) << 8 | (len[2] & 0xFF) << 16 | (len[3] & 0xFF) << 24), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        new DataInputStream(in).readFully(b);
        return b;
    }
}
