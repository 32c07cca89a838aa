package com.cylalix.eschoolbag.teachercontroller.uploadfile;

import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.service.uploadservice.SocketUpload;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Casts one file to the PC's cast port (ReservedListenPort1): a header message (4-byte
 * little-endian length + UTF-8 JSON: FileName, FileExt, FileSize, FileUrl, FromNet), then what
 * the subclass sends; the PC then answers UploadResult messages until it is done or fails.
 * The listener is called on the main thread.
 */
public abstract class UploadManager extends SocketUpload<UploadManager.OnUploadListener> {
    protected final String url;
    protected final String name;
    protected final String ext;

    public interface OnUploadListener extends SocketUpload.Listener {
    }

    protected UploadManager(String ip, int port, String url, String name, String ext) {
        super(ip, port);
        this.url = url;
        this.name = name;
        this.ext = ext;
    }

    /** The header's FileSize and FromNet. */
    protected abstract long size();

    protected abstract boolean fromNet();

    /** Sends what follows the header. */
    protected abstract void sendBody(OutputStream out) throws IOException;

    @Override
    protected void transfer(Socket s) throws IOException {
        JsonObject head = new JsonObject();
        head.addProperty("FileName", name);
        head.addProperty("FileExt", ext);
        head.addProperty("FileSize", size());
        head.addProperty("FileUrl", url);
        head.addProperty("FromNet", fromNet());
        MainSocket.writeFrame(s.getOutputStream(), head.toString().getBytes(StandardCharsets.UTF_8));
        sendBody(s.getOutputStream());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSendSuccess();
            }
        });
        Gson gson = new Gson();
        while (true) {
            final String answer = new String(MainSocket.readFrame(s.getInputStream()), StandardCharsets.UTF_8);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(answer);
                }
            });
            UploadResult result = gson.fromJson(answer, UploadResult.class);
            if (!"000000".equals(result.getResult()) || result.getData().isIsFinish()) {
                return;
            }
        }
    }

    @Override
    protected String errorMessage(Exception e) {
        return e.getMessage();
    }
}
