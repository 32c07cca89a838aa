/*
 * Feeds a RecyclerView from a mixed list of plain Objects, showing one of four data-binding
 * layouts per row. getItemViewType turns each item's class into a code from 1 to 4.
 * onCreateViewHolder inflates the layout for that code, and onBindViewHolder hands the row its
 * item and the activity. The item list is inherited, and these methods read it by position.
 */
package net.cylalix.app.eyu.ui.article.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import net.cylalix.app.eyu.BR;
import net.cylalix.app.eyu.databinding.AdapterAddMusicItemCategoryBinding;
import net.cylalix.app.eyu.databinding.AdapterAddMusicItemLocaleBinding;
import net.cylalix.app.eyu.databinding.AdapterAddMusicItemMusicBinding;
import net.cylalix.app.eyu.databinding.AdapterAddMusicItemNoMusicBinding;
import net.cylalix.app.eyu.tim.timApp.adapters.JBaseDataBindingAdapter;
import net.cylalix.app.eyu.tim.timApp.adapters.JDataBindingViewHolder;
import net.cylalix.app.eyu.ui.article.AddMusicNewActivity;
import net.cylalix.app.eyu.ui.article.moudle.music.EmptyMusic;
import net.cylalix.app.eyu.ui.article.moudle.music.MCategory;

public class AddMusicNewAdapter extends JBaseDataBindingAdapter<Object, ViewDataBinding> {
    /**
     * The activity is bound into every row as the presenter variable.
     */
    private AddMusicNewActivity activity;

    public AddMusicNewAdapter(AddMusicNewActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public JDataBindingViewHolder<ViewDataBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case must stay in step with the codes returned by getItemViewType: 1 is locale, 2
        // is no-music, 3 is category, and 4 is music.
        JDataBindingViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                AdapterAddMusicItemLocaleBinding localeBinding = AdapterAddMusicItemLocaleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                viewHolder = new JDataBindingViewHolder(localeBinding);
                break;
            case 2:
                AdapterAddMusicItemNoMusicBinding adapterAddMusicItemNoMusicBinding = AdapterAddMusicItemNoMusicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                viewHolder = new JDataBindingViewHolder(adapterAddMusicItemNoMusicBinding);
                break;
            case 3:
                AdapterAddMusicItemCategoryBinding adapterAddMusicItemCategoryBinding = AdapterAddMusicItemCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                viewHolder = new JDataBindingViewHolder(adapterAddMusicItemCategoryBinding);
                break;
            case 4:
                AdapterAddMusicItemMusicBinding adapterAddMusicItemMusicBinding = AdapterAddMusicItemMusicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                viewHolder = new JDataBindingViewHolder(adapterAddMusicItemMusicBinding);
                break;
            default:
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull JDataBindingViewHolder<ViewDataBinding> holder, int position) {
        // The item at position 0 is never bound to BR.data, whatever its type. Every row,
        // including position 0, still gets the activity.
        if (position != 0) {
            // setVariable is keyed by BR ids, so a layout that declares no data variable simply
            // does not take the item.
            holder.getBinding().setVariable(BR.data, list.get(position));
        }
        // The presenter is set for every position, so row 0 can still call back into the activity.
        holder.getBinding().setVariable(BR.presenter, activity);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first match wins. A String gives 1, and an EmptyMusic
        // gives 2. Anything else that is not an MCategory, including null, falls through to 4 and
        // the music layout.
        Object data = this.list.get(position);
        if (data instanceof String) {
            return 1;
        }
        if (data instanceof EmptyMusic) {
            return 2;
        }
        if (data instanceof MCategory) {
            return 3;
        }
        return 4;
    }

}
