/*
 * Downsamples a picture by powers of two until its longer side is at most 1280 px. It writes the
 * result as a JPEG under teach_controller/data/outclass on external storage and returns the new
 * path. When decoding or writing fails, it returns the source path instead.
 */
package com.cylalix.eschoolbag.teachercontroller.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Makes the copy of a picked picture that is shown and sent: at most 1280 px, JPEG quality 80. */
public class CompressImage {
    private static final int MAX_SIDE = 1280;
    private static int count;

    public static String newImagesPath(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Example: 4000x3000 takes sample 1 to 2 to 4, since 4000/2 = 2000 > 1280 but 4000/4 =
        // 1000; the decoded image is 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        File dir = new File(Environment.getExternalStorageDirectory() + "/teach_controller/data/outclass/");
        dir.mkdirs();
        // The time plus a running counter keeps names distinct when two calls fall in the same
        // millisecond.
        File out = new File(dir, System.currentTimeMillis() + "_" + (count++) + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            return srcPath;
        } finally {
            // Runs after both success and failure, so the bitmap's memory is freed before either
            // return.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
