/*
 * Streams a file on the phone after the header, giving its length as FileSize and false as
 * FromNet.
 */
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
        // File.length gives 0 for a missing file, so the header then announces an empty file.
        return new File(url).length();
    }

    @Override
    protected boolean fromNet() {
        return false;
    }

    @Override
    protected void sendBody(OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(url)) {
            send(in, out, 0, size());
        }
        // Flushes once the file stream is closed, so buffered bytes reach the PC before the
        // answers are read.
        out.flush();
    }
}
