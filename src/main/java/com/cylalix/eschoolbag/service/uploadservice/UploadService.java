/*
 * Fills in SocketUpload's transfer. It first sums all file sizes so progress covers the whole
 * batch, then writes a framed JSON header for each file followed by its bytes, reusing
 * MainSocket's frame helpers. After the last file it reports send success, blocks for one framed
 * answer and turns it into onSuccess or onError. An I/O or parse failure falls to SocketUpload's
 * catch, which reports the fixed network message.
 */
package com.cylalix.eschoolbag.service.uploadservice;

import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends files to the PC's multi-file port on one connection. Each file is a header message (4-byte
 * little-endian length + UTF-8 JSON: FileName, FileSize, FileIndex, FileCount) followed by its
 * bytes; then the PC answers one message {"result": "000000" | error code, "resultMsg"}.
 * The listener is called on the main thread.
 */
public class UploadService extends SocketUpload<UploadService.OnUploadListener> {
    private List<String> filePaths = new ArrayList<>();

    public interface OnUploadListener extends SocketUpload.Listener {
    }

    public UploadService(String ip, int port) {
        super(ip, port);
    }

    public void setFilePaths(List<String> filePaths) {
        // Copied, so later changes to the caller's list do not affect a transfer in progress.
        this.filePaths = new ArrayList<>(filePaths);
    }

    @Override
    protected void transfer(Socket s) throws IOException {
        OutputStream out = s.getOutputStream();
        long total = 0;
        for (String path : filePaths) {
            // A missing file counts as length 0 here; opening it below then throws, and the upload
            // ends with the network error.
            total += new File(path).length();
        }
        long sent = 0;
        for (int i = 0; i < filePaths.size(); i++) {
            File file = new File(filePaths.get(i));
            JsonObject head = new JsonObject();
            head.addProperty("FileName", file.getName());
            head.addProperty("FileSize", file.length());
            // Zero-based, counting against FileCount.
            head.addProperty("FileIndex", i);
            head.addProperty("FileCount", filePaths.size());
            MainSocket.writeFrame(out, head.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = new FileInputStream(file)) {
                // sent carries over from file to file, so progress is cumulative; e.g. files of
                // 100 and 300 bytes report up to 100/400, then 400/400.
                sent = send(in, out, sent, total);
            }
        }
        out.flush();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSendSuccess();
            }
        });
        // Blocks until the PC's answer frame arrives; if the PC closes instead, readFrame throws
        // EOFException and the network error is reported.
        final String result = new String(MainSocket.readFrame(s.getInputStream()), StandardCharsets.UTF_8);
        final JsonObject answer = new Gson().fromJson(result, JsonObject.class);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
                if ("000000".equals(answer.get("result").getAsString())) {
                    listener.onSuccess();
                } else {
                    // Without resultMsg the fixed "upload failed" text is passed on.
                    listener.onError(answer.has("resultMsg") ? answer.get("resultMsg").getAsString() : "上传失败");
                }
            }
        });
    }

    @Override
    protected String errorMessage(Exception e) {
        // The same text is used for every connection or transfer failure, whatever the cause.
        return "上传失败，请检查网络后重试";
    }
}
