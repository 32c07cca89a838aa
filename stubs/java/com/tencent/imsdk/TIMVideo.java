// Stand-in for Tencent IM SDK 4.x TIMVideo: the video part of a video element.
package com.tencent.imsdk;

import com.tencent.imsdk.conversation.ProgressInfo;

public class TIMVideo {
    private final String uuid = TIMElem.newUuid();
    String source;

    public String getUuid() {
        return uuid;
    }

    public void getVideo(String path, TIMValueCallBack<ProgressInfo> progress, TIMCallBack cb) {
        TIMElem.download(source, path, progress, cb);
    }
}
