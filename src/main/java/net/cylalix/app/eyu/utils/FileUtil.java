package net.cylalix.app.eyu.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app's folder on the external storage and plain file helpers.
 */
public class FileUtil {

    /** The app's folder (saved pictures; downloaded resources under "resources"). */
    public static final String BASEPATH = Environment.getExternalStorageDirectory().getPath() + "/eyu";

    private static final List<String> DOCS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");
    private static final List<String> MEDIA = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp",
            "mp4", "3gp", "avi", "mov", "mkv", "flv", "mp3", "wav", "aac", "amr", "m4a");

    /** The downloaded-resources folder, created when missing. */
    public static String getResourcesFilePath() {
        File dir = new File(BASEPATH, "resources");
        dir.mkdirs();
        return dir.getPath();
    }

    /** Copies from to to; an existing to is kept unless rewrite. Returns whether to now holds the copy. */
    public static boolean copyfile(File from, File to, boolean rewrite) {
        if (from == null || !from.isFile() || !from.canRead()) {
            return false;
        }
        if (to.exists() && !rewrite) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the file or folder (with its contents) at path; a null or missing path does nothing. */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** "a/b.PDF" gives "pdf"; a name without a dot gives "". */
    public static String getExtensionName(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Office documents, PDF and text, which the app's document reader shows. */
    public static boolean isDoc(String ext) {
        return ext != null && DOCS.contains(ext.toLowerCase(Locale.ROOT));
    }

    /** A type the app opens itself (documents, pictures, video, audio); others go to another app. */
    public static boolean isCustomFile(String ext) {
        return isDoc(ext) || (ext != null && MEDIA.contains(ext.toLowerCase(Locale.ROOT)));
    }

    /** Opens the file in an app that views its type. */
    public static void openFile(Context context, File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtensionName(file.getPath()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
