/*
 * A Drawable that fills its bounds with a light background and tiles the label lines over it in
 * rotated, staggered rows. The constructor fixes the paint's colour and size once. Each draw
 * derives the column step from the widest label and the row step from the number of labels.
 */
package net.cylalix.app.eyu.tim.timApp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat background with a watermark: the given lines repeated over the whole area in light grey,
 * turned by degrees, in fontSize sp.
 */
public class WaterMarkBg extends Drawable {
    /**
     * This one paint draws all the text, so setAlpha and setColorFilter change the labels but not
     * the background fill.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> labels;
    private final int degrees;

    public WaterMarkBg(Context context, ArrayList<String> labels, int degrees, int fontSize) {
        this.labels = labels;
        this.degrees = degrees;
        paint.setColor(Color.parseColor("#22000000"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize,
                context.getResources().getDisplayMetrics()));
    }

    /** The lines drawn, as given. */
    public List<String> getLabels() {
        return labels;
    }

    @Override
    public void draw(Canvas canvas) {
        // Takes right and bottom as the size, which equals width and height when the bounds start
        // at 0,0.
        int width = getBounds().right;
        int height = getBounds().bottom;
        canvas.drawColor(Color.parseColor("#FFF5F5F5"));
        canvas.save();
        // The canvas turns about its origin, so the loops start half a size before 0 and run to
        // 1.5 times the size, which keeps the corners covered after the turn.
        canvas.rotate(degrees);
        float lineHeight = paint.getTextSize() * 1.5f;
        float step = 0;
        for (String label : labels) {
            step = Math.max(step, paint.measureText(label));
        }
        // Example: at a 40px text size with a widest label of 200px, columns are 200 + 160 = 360px
        // apart.
        step += paint.getTextSize() * 4;
        int row = 0;
        // Each row block holds all labels plus three blank lines. Two labels at 40px give a step
        // of 1.5 × 40 × 5 = 300px.
        for (float y = -height / 2f; y <= height * 1.5f; y += lineHeight * (labels.size() + 3), row++) {
            // Odd rows start half a column later, which staggers the blocks.
            for (float x = -width / 2f + (row % 2) * step / 2; x < width * 1.5f; x += step) {
                for (int i = 0; i < labels.size(); i++) {
                    canvas.drawText(labels.get(i), x, y + lineHeight * i, paint);
                }
            }
        }
        canvas.restore();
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
        return PixelFormat.TRANSLUCENT;
    }
}
