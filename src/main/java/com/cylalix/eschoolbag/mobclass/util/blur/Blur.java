/*
 * Sets a view's background from the wallpaper and keeps the generated bitmap in a static field so
 * that release() can recycle it. release() recycles only the bitmap from the latest display()
 * call.
 */
package com.cylalix.eschoolbag.mobclass.util.blur;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 用模糊的桌面壁纸做界面背景：壁纸缩小到 1/16 再拉伸显示，即得模糊效果；取不到壁纸时用半透明黑色
 */
public class Blur {
    private static final int SCALE = 16;
    private static Bitmap bitmap;

    public static void display(Context context, View view) {
        bitmap = null;
        Drawable wallpaper = null;
        try {
            wallpaper = WallpaperManager.getInstance(context).peekDrawable();
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
        }
        if (wallpaper == null) {
            view.setBackgroundColor(0xCC000000);
            return;
        }
        // For example, a 1080x1920 wallpaper becomes 67x120. The max(1, ...) keeps tiny drawables,
        // and drawables with no intrinsic size (-1), at least 1x1.
        int w = Math.max(1, wallpaper.getIntrinsicWidth() / SCALE);
        int h = Math.max(1, wallpaper.getIntrinsicHeight() / SCALE);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        wallpaper.setBounds(0, 0, w, h);
        wallpaper.draw(new Canvas(bitmap));
        BitmapDrawable background = new BitmapDrawable(context.getResources(), bitmap);
        // Filtering smooths the small bitmap as it is stretched to the view, and that smoothing
        // produces the blur.
        background.setFilterBitmap(true);
        view.setBackgroundDrawable(background);
    }

    public static void release() {
        if (bitmap != null) {
            // Recycle only after the view no longer shows this background, because drawing a
            // recycled bitmap throws.
            bitmap.recycle();
            bitmap = null;
        }
    }
}
