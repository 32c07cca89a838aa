/*
 * Draws a copy of the current section's header over the top of the list, after the children are
 * drawn. Section header positions come from the IndexBarView set with setIndexbarView. Without it,
 * or without an adapter or children, nothing is pinned. The pinned view is taken from the adapter
 * and kept until the section changes or the data, adapter or index bar is replaced.
 */
package net.cylalix.app.eyu.widget.pinnedlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose current section header stays pinned at the top while the section scrolls; the
 * next header pushes it up. The sections (their header positions) come from the index bar given to
 * {@link #setIndexbarView}, which also jumps the list to a section's letter.
 */
public class PinnedSectionListView extends ListView {

    private IndexBarView indexBarView;
    private View pinnedView;
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndexbarView(IndexBarView indexBarView) {
        this.indexBarView = indexBarView;
        pinnedView = null;
        pinnedPosition = -1;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // Forces a fresh header view on the next draw, so changed data shows in the pinned copy
        // even if the section stays the same.
        pinnedView = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (indexBarView == null || adapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int section = indexBarView.sectionOf(first);
        // A -1 before the first header, or a position past the adapter's end, leaves the list
        // unpinned.
        if (section < 0 || section >= adapter.getCount()) {
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, null, this);
            pinnedPosition = section;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinnedView.getMeasuredHeight();
        pinnedView.layout(0, 0, width, height);

        int offset = 0;
        int next = indexBarView.nextSection(first);
        // Only pushes when the next header is among the visible children; next - first is its
        // child index.
        if (next >= 0 && next - first < getChildCount()) {
            int nextTop = getChildAt(next - first).getTop();
            if (nextTop < height) {
                // With a 40 px header and the next header's top at 25, offset is -15, so the
                // pinned copy slides up 15 px as the next one arrives.
                offset = nextTop - height;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        canvas.restore();
    }
}
