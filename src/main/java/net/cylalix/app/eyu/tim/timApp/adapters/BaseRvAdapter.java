package net.cylalix.app.eyu.tim.timApp.adapters;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list the caller owns (it tells the adapter of changes).
 */
public abstract class BaseRvAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> list;

    public BaseRvAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
