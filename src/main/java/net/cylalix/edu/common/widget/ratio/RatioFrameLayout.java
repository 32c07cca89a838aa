/*
 * Measures its height with the width spec, so an exact width yields the same height.
 */
package net.cylalix.edu.common.widget.ratio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout as high as it is wide. */
public class RatioFrameLayout extends FrameLayout {

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes an exact 300 px width give a 300 px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
