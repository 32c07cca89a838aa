/*
 * Holds a row's data binding next to the row's root view.
 */
package net.cylalix.app.eyu.tim.timApp.adapters;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/** A RecyclerView row held by its data binding. */
public class JDataBindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private final B binding;

    public JDataBindingViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        // The cast is unchecked, so a binding of the wrong type shows up only when getBinding's
        // result is used as B.
        this.binding = (B) binding;
    }

    public B getBinding() {
        return binding;
    }
}
