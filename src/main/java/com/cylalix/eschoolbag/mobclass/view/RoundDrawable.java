/*
 * Fills the drawable's bounds with one solid color as a pill shape whose end radius is half the
 * bounds' height. Alpha and color filter are applied to the one shared paint.
 */
package com.cylalix.eschoolbag.mobclass.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 纯色圆角背景（圆角半径为高度的一半）
 */
public class RoundDrawable extends Drawable {
    /**
     * Anti-aliased so the rounded ends draw smooth.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;

    public RoundDrawable(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public int getColor() {
        return color;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        // Half the height turns the short ends into full semicircles, e.g. bounds of 200 by 60
        // give a radius of 30.
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports translucent because the rounded corners leave pixels of the bounds uncovered,
        // whatever the color's alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
