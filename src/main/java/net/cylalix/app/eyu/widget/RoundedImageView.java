/*
 * Clips the image to a rounded rectangle covering the view. A negative radius, the default when
 * the attribute is absent, becomes half the shorter side, so a square view draws a circle.
 */
package net.cylalix.app.eyu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.cylalix.app.eyu.R;

/**
 * An ImageView whose picture is clipped to rounded corners (riv_corner_radius), or to a circle when
 * no radius is given (head pictures).
 */
public class RoundedImageView extends ImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, -1);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // A 100x60 view with no radius gets min(100, 60) / 2 = 30, a pill with half-circle ends.
        float radius = cornerRadius < 0 ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
        // The path is reused, so without reset each draw would add another rounded rectangle.
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        // Saved and restored around the draw so the clip does not outlive this view's drawing.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
