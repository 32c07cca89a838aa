package com.cylalix.eschoolbag.teachercontroller.uploadfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Casts a file on the phone: its bytes follow the header. */
public class UploadFromLocal extends UploadManager {

    public UploadFromLocal(String ip, int port, String url, String name, String ext) {
        super(ip, port, url, name, ext);
    }

    @Override
    protected long size() {
        return new File(url).length();
    }

    @Override
    protected boolean fromNet() {
        return false;
    }

    @Override
    protected void sendBody(OutputStream out) throws IOException {
        long total = size();
        long sent = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = new FileInputStream(url)) {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                sent += n;
                progress(sent, total);
            }
        }
        out.flush();
    }
}
