package net.cylalix.app.eyu.views.recyclerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The RecyclerView of the selectable address books (its adapters implement IDragSelectAdapter). */
public class DragSelectRecyclerView extends RecyclerView {
    public DragSelectRecyclerView(Context context) {
        super(context);
    }

    public DragSelectRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
