/*
 * Shows the audio folders from FolderListContent as a list in a popup that spans the screen width
 * and half its height. Each row shows a folder's name and audio count and is drawn selected when
 * its position equals selectedFolderIndex. A tap stores the new index, redraws every row and hands
 * the folder to the activity. The list reads the shared static folder list directly, so that list
 * must be filled before the popup is shown, and any later change to it needs a redraw.
 */
package edu.whty.net.article.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.cylalix.app.eyu.R;

import edu.whty.net.article.listener.OnFolderRecyclerViewInteractionListener;
import edu.whty.net.article.models.FolderItem;
import edu.whty.net.article.models.FolderListContent;

/**
 * The audio folders as a list in a popup, half the screen high. Tapping one makes it the selected
 * folder and tells the activity, which must implement OnFolderRecyclerViewInteractionListener.
 */
public class FolderPopupWindow extends PopupWindow {

    /**
     * The activity must implement OnFolderRecyclerViewInteractionListener, or this cast throws
     * ClassCastException at once.
     */
    public void initPopupWindow(final Activity activity) {
        final OnFolderRecyclerViewInteractionListener listener = (OnFolderRecyclerViewInteractionListener) activity;
        RecyclerView list = new RecyclerView(activity);
        list.setId(R.id.music_folder_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setBackgroundColor(ContextCompat.getColor(activity, R.color.article_popup_bg));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(activity).inflate(R.layout.adapter_music_folder_item, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                FolderItem item = FolderListContent.FOLDERS.get(position);
                ((TextView) holder.itemView.findViewById(R.id.music_folder_name)).setText(item.name);
                ((TextView) holder.itemView.findViewById(R.id.music_folder_count)).setText(item.audios.size() + "首");
                holder.itemView.setSelected(position == FolderListContent.selectedFolderIndex);
                holder.itemView.setOnClickListener(v -> {
                    // The position is read at click time because the position bound earlier may be
                    // out of date once rows change.
                    FolderListContent.selectedFolderIndex = holder.getAdapterPosition();
                    // Rebinds every row, so the old folder loses its highlight and the new one
                    // gets it.
                    notifyDataSetChanged();
                    listener.onFolderItemInteraction(FolderListContent.getSelectedFolder());
                });
            }

            @Override
            public int getItemCount() {
                return FolderListContent.FOLDERS.size();
            }
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the screen height in pixels, e.g. a 1920-pixel display gives a 960-pixel popup.
        setHeight(activity.getResources().getDisplayMetrics().heightPixels / 2);
        // A transparent background, together with focus and outside touch, lets a touch outside or
        // back close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
