// Stand-in for Tencent IM SDK 4.x TIMFileElem: a file attached to a message, fetched by copying the sender's file.
package com.tencent.imsdk;

import com.tencent.imsdk.conversation.ProgressInfo;

public class TIMFileElem extends TIMElem {
    private String path;
    private final String uuid = newUuid();

    public TIMFileElem() {
        type = TIMElemType.File;
    }

    public String getPath() {
        return local(path);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    public void getToFile(String path, TIMValueCallBack<ProgressInfo> progress, TIMCallBack cb) {
        download(this.path, path, progress, cb);
    }
}
