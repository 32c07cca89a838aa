/*
 * Draws size numbered chips in a RecyclerView and reports taps through the listener. The chip at
 * curIndex is filled with curColor and the rest are white. Each setter rebinds every chip.
 */
package com.cylalix.eschoolbag.teachercontroller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The page chips of a control bar, numbered from 1; the current one is filled with curColor. */
public class ControlAdapter2 extends RecyclerView.Adapter<ControlAdapter2.Holder> {
    private final Context context;
    private int size;
    /**
     * Zero-based; an index outside 0..size-1 highlights no chip.
     */
    private int curIndex;
    private int curColor = Color.GRAY;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ControlAdapter2(Context context) {
        this.context = context;
    }

    public void setCurColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, such as a
        // colour name it does not know.
        curColor = Color.parseColor(color);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSize(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return size;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // Each chip is a fixed 120 px wide and as tall as the bar.
        tv.setLayoutParams(new RecyclerView.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        // Labels count from 1: position 0 reads "1", position 4 reads "5".
        tv.setText(String.valueOf(position + 1));
        boolean cur = position == curIndex;
        tv.setSelected(cur);
        tv.setBackgroundColor(cur ? curColor : Color.WHITE);
        tv.setTextColor(cur ? Color.WHITE : Color.DKGRAY);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Asks the holder for its position at tap time instead of using the bound one,
                    // which could be stale; during a layout change it may be
                    // RecyclerView.NO_POSITION (-1).
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
