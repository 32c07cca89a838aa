// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseViewHolder: view lookup cache, chained setters and child click registration.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** visible true shows the view, false makes it GONE. */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** visible true shows the view, false makes it INVISIBLE. */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) ((Checkable) view).setChecked(checked);
        return this;
    }

    private int dataPosition() {
        return getLayoutPosition() - (adapter == null ? 0 : adapter.getHeaderLayoutCount());
    }

    /** A click on the view goes to the adapter's OnItemChildClickListener. */
    @SuppressWarnings("unchecked")
    public BaseViewHolder addOnClickListener(int viewId) {
        // Unlike the library, this stub does not record viewId in the holder's set of child-click
        // view ids (getChildClickViewIds); it only sets the click listener.
        View view = getView(viewId);
        if (view != null) {
            view.setClickable(true);
            view.setOnClickListener(v -> {
                if (adapter != null && adapter.getOnItemChildClickListener() != null && dataPosition() >= 0) {
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, dataPosition());
                }
            });
        }
        return this;
    }

    /** A long click on the view goes to the adapter's OnItemChildLongClickListener. */
    public BaseViewHolder addOnLongClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setLongClickable(true);
            view.setOnLongClickListener(v -> adapter != null && adapter.getOnItemChildLongClickListener() != null
                    && dataPosition() >= 0
                    && adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, v, dataPosition()));
        }
        return this;
    }
}
