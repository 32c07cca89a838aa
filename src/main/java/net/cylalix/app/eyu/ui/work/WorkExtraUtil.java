package net.cylalix.app.eyu.ui.work;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * Helpers for attachments: their size as text and playing a video.
 */
public class WorkExtraUtil {

    /** 512 gives "512B", 1536 "1.50KB", 3 MiB "3.00MB", then "GB". */
    public static String formetFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double value = size / 1024.0;
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.2f%s", value, units[unit]);
    }

    /** Plays the video (a local path or a URL) in a video player. */
    public static void openVideo(Context context, String path) {
        if (path == null) {
            return;
        }
        Uri uri = path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file:")
                ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以播放视频的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
