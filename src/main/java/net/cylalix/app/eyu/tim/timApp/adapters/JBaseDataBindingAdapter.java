package net.cylalix.app.eyu.tim.timApp.adapters;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter of data-bound rows over a list of items. */
public abstract class JBaseDataBindingAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<JDataBindingViewHolder<B>> {
    protected List<T> list = new ArrayList<>();

    /** Shows these items instead of the ones shown before. */
    public void setData(List<T> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
