package net.cylalix.app.eyu.tim.timApp.search.adapter;

import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;

/**
 * The videos found by a chat search; its item bindings report taps to an OnItemListener.
 */
public class VideoAdapter {

    public interface OnItemListener {
        void onItemClick(ChatMessage message);

        boolean onItemLongClick(ChatMessage message);
    }
}
