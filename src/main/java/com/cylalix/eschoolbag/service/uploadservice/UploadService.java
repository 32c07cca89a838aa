package com.cylalix.eschoolbag.service.uploadservice;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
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
public class UploadService {
    private static final String TAG = "UploadService";
    private final String ip;
    private final int port;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> filePaths = new ArrayList<>();
    private OnUploadListener listener;
    private volatile boolean stopped;
    private volatile Socket socket;

    public interface OnUploadListener {
        void onSuccess();

        void onStart();

        void onSendSuccess();

        void onResult(String result);

        void onProgress(int currentSize, int totalSize);

        void onError(String e);
    }

    public UploadService(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public void setOnUploadListener(OnUploadListener listener) {
        this.listener = listener;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = new ArrayList<>(filePaths);
    }

    public void startUpload() {
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, TAG).start();
    }

    public void stopUpload() {
        stopped = true;
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Log.d(TAG, "close: " + e);
            }
        }
    }

    private void upload() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        try (Socket s = new Socket()) {
            socket = s;
            s.connect(new InetSocketAddress(ip, port), 10000);
            OutputStream out = s.getOutputStream();
            long total = 0;
            for (String path : filePaths) {
                total += new File(path).length();
            }
            long sent = 0;
            byte[] buf = new byte[8192];
            for (int i = 0; i < filePaths.size(); i++) {
                File file = new File(filePaths.get(i));
                JsonObject head = new JsonObject();
                head.addProperty("FileName", file.getName());
                head.addProperty("FileSize", file.length());
                head.addProperty("FileIndex", i);
                head.addProperty("FileCount", filePaths.size());
                MainSocket.writeFrame(out, head.toString().getBytes(StandardCharsets.UTF_8));
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        sent += n;
                        final int cur = (int) sent, all = (int) total;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(cur, all);
                            }
                        });
                    }
                }
            }
            out.flush();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSendSuccess();
                }
            });
            final String result = new String(MainSocket.readFrame(s.getInputStream()), StandardCharsets.UTF_8);
            final JsonObject answer = new Gson().fromJson(result, JsonObject.class);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(result);
                    if ("000000".equals(answer.get("result").getAsString())) {
                        listener.onSuccess();
                    } else {
                        listener.onError(answer.has("resultMsg") ? answer.get("resultMsg").getAsString() : "上传失败");
                    }
                }
            });
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "upload: " + e);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError("上传失败，请检查网络后重试");
                }
            });
        }
    }

    private void post(final Runnable r) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && listener != null) {
                    r.run();
                }
            }
        });
    }
}
