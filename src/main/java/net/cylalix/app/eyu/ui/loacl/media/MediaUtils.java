/*
 * Answers whether a bare extension is in one of three fixed lists, comparing in lower case so that
 * "MP3" and "mp3" both match.
 */
package net.cylalix.app.eyu.ui.loacl.media;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Which file extensions the app plays or shows itself.
 */
public class MediaUtils {
    /**
     * Fixed-size lists; contains walks them in order, which is cheap at these few entries.
     */
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "amr", "m4a", "ogg");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mov", "avi", "mkv");
    private static final List<String> PIC = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    /**
     * null gives false, and ".mp3" with its dot gives false too, since the lists hold bare
     * extensions.
     */
    public static boolean isSupportAudio(String ext) {
        return ext != null && AUDIO.contains(ext.toLowerCase(Locale.ROOT));
    }

    public static boolean isSupportVideo(String ext) {
        return ext != null && VIDEO.contains(ext.toLowerCase(Locale.ROOT));
    }

    public static boolean isSupportPic(String ext) {
        return ext != null && PIC.contains(ext.toLowerCase(Locale.ROOT));
    }
}
