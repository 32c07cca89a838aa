package net.cylalix.app.eyu.tim.timApp.adapters.viewholder;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * A chat row: the binding of the row frame and, inside it, the binding of its content (or null).
 */
public class ChatViewHolder extends RecyclerView.ViewHolder {
    private final ViewDataBinding mainBinding;
    private final ViewDataBinding contentBinding;

    public ChatViewHolder(ViewDataBinding mainBinding, ViewDataBinding contentBinding) {
        super(mainBinding.getRoot());
        this.mainBinding = mainBinding;
        this.contentBinding = contentBinding;
    }

    public ViewDataBinding getMainBinding() {
        return mainBinding;
    }

    public ViewDataBinding getContentBinding() {
        return contentBinding;
    }
}
