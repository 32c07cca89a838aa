package net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter;

import android.view.View;

import net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord;

/**
 * The rows of a class discussion; its row bindings report taps to an OnClickListener.
 */
public class DiscussMsgAdapter {

    public interface OnClickListener {
        void onItemClick(View view, int position, DiscussChatRecord record);

        void onAvatarClick(View view, String personId);

        boolean onItemLongClick(View view, int position, DiscussChatRecord record);

        void onRetryClick(View view, int position, DiscussChatRecord record);
    }
}
