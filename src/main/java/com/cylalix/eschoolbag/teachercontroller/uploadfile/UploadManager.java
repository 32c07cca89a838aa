package com.cylalix.eschoolbag.teachercontroller.uploadfile;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Casts one file to the PC's cast port (ReservedListenPort1): a header message (4-byte
 * little-endian length + UTF-8 JSON: FileName, FileExt, FileSize, FileUrl, FromNet), then what
 * the subclass sends; the PC then answers UploadResult messages until it is done or fails.
 * The listener is called on the main thread.
 */
public abstract class UploadManager {
    private static final String TAG = "UploadManager";
    protected final String ip;
    protected final int port;
    protected final String url;
    protected final String name;
    protected final String ext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnUploadListener listener;
    private volatile boolean stopped;
    private volatile Socket socket;

    public interface OnUploadListener {
        void onStart();

        void onProgress(int currentSize, int totalSize);

        void onError(String e);

        void onSendSuccess();

        void onSuccess();

        void onResult(String result);
    }

    protected UploadManager(String ip, int port, String url, String name, String ext) {
        this.ip = ip;
        this.port = port;
        this.url = url;
        this.name = name;
        this.ext = ext;
    }

    public void setOnUploadListener(OnUploadListener listener) {
        this.listener = listener;
    }

    /** The header's FileSize and FromNet. */
    protected abstract long size();

    protected abstract boolean fromNet();

    /** Sends what follows the header. */
    protected abstract void sendBody(OutputStream out) throws IOException;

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
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "upload: " + e);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(e.getMessage());
                }
            });
        }
    }

    protected void progress(final long current, final long total) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress((int) current, (int) total);
            }
        });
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
