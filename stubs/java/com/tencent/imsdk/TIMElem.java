// Stand-in for Tencent IM SDK 4.x TIMElem: base of the message elements; "downloads" copy the sender's file in this in-memory IM.
package com.tencent.imsdk;

import com.tencent.imsdk.conversation.ProgressInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;
    /** Set when the message arrived from another user: its file is theirs, not yet on this device. */
    boolean received;

    /** The local path of the element's file: none for a received message until it is fetched. */
    String local(String path) {
        return received ? null : path;
    }

    public TIMElemType getType() {
        return type;
    }

    static String newUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Copies the stored source file to path, reporting progress, then calls cb. */
    static void download(String source, String path, TIMValueCallBack<ProgressInfo> progress, TIMCallBack cb) {
        File src = source == null ? null : new File(source);
        if (src == null || !src.isFile()) {
            if (cb != null) cb.onError(6004, "file not found");
            return;
        }
        File dst = new File(path);
        if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
        long total = src.length();
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null) progress.onSuccess(new ProgressInfo(done, total));
            }
        } catch (Exception e) {
            if (cb != null) cb.onError(6005, String.valueOf(e.getMessage()));
            return;
        }
        if (cb != null) cb.onSuccess();
    }
}
