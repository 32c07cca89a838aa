package com.cylalix.eschoolbag.teachercontroller.uploadfile;

import java.io.OutputStream;

/** Casts a file on the web: the PC fetches FileUrl itself and reports its progress. */
public class UploadFromNet extends UploadManager {

    public UploadFromNet(String ip, int port, String url, String name, String ext) {
        super(ip, port, url, name, ext);
    }

    @Override
    protected long size() {
        return 0;
    }

    @Override
    protected boolean fromNet() {
        return true;
    }

    @Override
    protected void sendBody(OutputStream out) {
    }
}
