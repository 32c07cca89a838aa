/*
 * Forwards each scroll position change of a ScrollView to one optional listener, passing itself
 * with the new and old offsets.
 */
package net.cylalix.app.eyu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view that tells a listener each time it scrolls. */
public class ScrollChangeView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChanged(ScrollChangeView view, int x, int y, int oldX, int oldY);
    }

    private OnScrollChangeListener listener;

    public ScrollChangeView(Context context) {
        super(context);
    }

    public ScrollChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A later call replaces the listener; null stops the callbacks.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base call runs first, so the listener sees the view after ScrollView has handled the
        // change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
