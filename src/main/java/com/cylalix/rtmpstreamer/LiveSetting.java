/*
 * Holds the on/off sound value of a live setting as one int, fixed once built.
 */
package com.cylalix.rtmpstreamer;

/**
 * 直播设置（命令 702）：是否开启声音，1 开 0 关
 */
public class LiveSetting {
    private int volumeOn;

    public LiveSetting(int volumeOn) {
        this.volumeOn = volumeOn;
    }

    public int getVolumeOn() {
        return volumeOn;
    }
}
