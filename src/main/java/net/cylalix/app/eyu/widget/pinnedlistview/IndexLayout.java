/*
 * Stacks an IndexBarView on the right edge, vertically centred, and a hidden square letter hint in
 * the centre of this FrameLayout. It then hands the hint to the bar, which shows and hides it
 * while the bar is touched.
 */
package net.cylalix.app.eyu.widget.pinnedlistview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.R;

/**
 * An {@link IndexBarView} on the right edge, with a large letter in the middle while it is touched.
 * Lies over the list it indexes.
 */
public class IndexLayout extends FrameLayout {

    private final IndexBarView indexBar;

    public IndexLayout(Context context) {
        this(context, null);
    }

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indexBar = new IndexBarView(context);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        TextView hint = new TextView(context);
        // The hint is 64 dp on each side, converted to pixels with the display density.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        hint.setGravity(Gravity.CENTER);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(ContextCompat.getColor(context, R.color.shared_index_bar_text));
        // Starts hidden; IndexBarView makes it visible on touch down or move and hides it on up or
        // cancel.
        hint.setVisibility(View.GONE);
        addView(hint, new LayoutParams(size, size, Gravity.CENTER));
        indexBar.setHintView(hint);
    }

    public IndexBarView getIndexBar() {
        return indexBar;
    }
}
