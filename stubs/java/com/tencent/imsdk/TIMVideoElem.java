// Stand-in for Tencent IM SDK 4.x TIMVideoElem: a video attached to a message.
package com.tencent.imsdk;

public class TIMVideoElem extends TIMElem {
    private String videoPath;
    private final TIMVideo video = new TIMVideo();

    public TIMVideoElem() {
        type = TIMElemType.Video;
    }

    public String getVideoPath() {
        return local(videoPath);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        video.source = videoPath;
    }

    public TIMVideo getVideoInfo() {
        return video;
    }
}
