// Stand-in for Tencent IM SDK 4.x TIMImage: one size of an image element.
package com.tencent.imsdk;

import android.net.Uri;

import com.tencent.imsdk.conversation.ProgressInfo;

import java.io.File;

public class TIMImage {
    private final TIMImageType type;
    private final String uuid;
    private final String source;

    TIMImage(TIMImageType type, String uuid, String source) {
        this.type = type;
        this.uuid = uuid;
        this.source = source;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Gives a file URI of the sender's copy, not the SDK's server download URL.
     */
    public String getUrl() {
        return Uri.fromFile(new File(source)).toString();
    }

    public void getImage(String path, TIMValueCallBack<ProgressInfo> progress, TIMCallBack cb) {
        TIMElem.download(source, path, progress, cb);
    }
}
