// Stand-in for the native RTMP streamer (camera and microphone encoding pushed to the classroom
// PC's RTMP server), a device and a server that are not here: start() only accepts an rtmp:// URL
// with a host, and the bitrate and frame size are the targets of the chosen quality.
package com.cylalix.rtmpstreamer;

import android.net.Uri;

public class Streamer {
    /** 1 high, 2 middle, 3 low */
    public int mIsHigh = 2;
    /** 1 sound on, 0 muted */
    public static int mIsVolume = 0;

    private static final int[][] SIZES = {{1280, 720}, {640, 480}, {320, 240}};
    private static final int[] KBPS = {1200, 800, 400};

    private String url;
    private boolean started;

    public void setUrl(String url) {
        this.url = url;
    }

    /** @return 0 when the push started, -1 when the URL is no RTMP address */
    public int start() {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || !"rtmp".equals(uri.getScheme()) || uri.getHost() == null || uri.getHost().isEmpty()) {
            return -1;
        }
        started = true;
        return 0;
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        started = false;
    }

    public void close() {
        stop();
    }

    /** kbps being pushed */
    public int getBitrate() {
        return started ? KBPS[level()] : 0;
    }

    public int getWidth() {
        return SIZES[level()][0];
    }

    public int getHeight() {
        return SIZES[level()][1];
    }

    private int level() {
        return Math.min(Math.max(mIsHigh, 1), 3) - 1;
    }
}
