/*
 * Carries a live picture's width and height as two ints that are set once in the constructor and
 * only read afterwards.
 */
package com.cylalix.rtmpstreamer.utils;

/**
 * 直播画面尺寸（命令 700）
 */
public class PreviewSize {
    private int width;
    private int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
