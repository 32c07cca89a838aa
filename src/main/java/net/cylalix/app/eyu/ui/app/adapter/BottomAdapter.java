/*
 * Shows each chosen entry of a picker as one tappable name in a RecyclerView. A tap removes that
 * entry from the shared choice held by ChooseManager and broadcasts an OrganizeMsg. The list shown
 * is the caller's own list and is never changed here, so the caller must update it and notify the
 * adapter when the choice changes.
 */
package net.cylalix.app.eyu.ui.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.Organize;
import net.cylalix.app.eyu.ui.app.choose.ChooseManager;
import net.cylalix.app.eyu.ui.app.choose.OrganizeMsg;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The strip of picks at the bottom of a picker: one name each; tapping a name takes it out of
 * ChooseManager and posts OrganizeMsg "action_delete" for the screens to follow.
 */
public class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.Holder> {
    /**
     * Held by reference, not copied, so edits the caller makes appear after a notify call.
     */
    private final ArrayList<Organize> datas;

    public BottomAdapter(ArrayList<Organize> datas) {
        this.datas = datas;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must itself be a TextView, because onBindViewHolder casts
        // itemView to one.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_choose_bottom_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Organize organize = datas.get(position);
        ((TextView) holder.itemView).setText(organize.organizeName);
        // The listener captures the entry bound at this moment, and a recycled holder gets a fresh
        // listener on every bind.
        holder.itemView.setOnClickListener(v -> {
            ChooseManager.getInstance().removeOrganize(organize);
            EventBus.getDefault().post(new OrganizeMsg("action_delete", organize));
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
