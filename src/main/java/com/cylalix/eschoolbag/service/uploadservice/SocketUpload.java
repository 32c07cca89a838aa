package com.cylalix.eschoolbag.service.uploadservice;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A transfer to one of the PC's file ports, on a connection and a thread of its own (the photo
 * sender UploadService and the file cast UploadManager). The listener hears of it on the main
 * thread until the transfer is stopped.
 */
public abstract class SocketUpload<L extends SocketUpload.Listener> {
    private final String TAG = getClass().getSimpleName();
    protected final String ip;
    protected final int port;
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected L listener;
    private volatile boolean stopped;
    private volatile Socket socket;

    public interface Listener {
        void onStart();

        void onProgress(int currentSize, int totalSize);

        void onError(String e);

        void onSendSuccess();

        void onSuccess();

        void onResult(String result);
    }

    protected SocketUpload(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public void setOnUploadListener(L listener) {
        this.listener = listener;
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
            transfer(s);
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "upload: " + e);
            final String message = errorMessage(e);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(message);
                }
            });
        }
    }

    /** Sends on the connected socket and reads the PC's answers. */
    protected abstract void transfer(Socket s) throws IOException;

    /** What the listener's onError is told when the connection or the transfer fails. */
    protected abstract String errorMessage(Exception e);

    /** Sends what in holds, telling the listener the bytes sent so far of total; returns that count. */
    protected long send(InputStream in, OutputStream out, long sent, long total) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
            sent += n;
            progress(sent, total);
        }
        return sent;
    }

    protected void progress(final long current, final long total) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress((int) current, (int) total);
            }
        });
    }

    protected void post(final Runnable r) {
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
