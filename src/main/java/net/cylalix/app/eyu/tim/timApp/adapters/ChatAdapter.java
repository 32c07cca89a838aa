/*
 * An ArrayAdapter that reuses rows and leaves all drawing to the items. getView finds or makes a
 * ViewHolder for the row and hands it to the Message at that position, which fills in the row
 * itself.
 */
package net.cylalix.app.eyu.tim.timApp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.timApp.model.Message;

import java.util.List;

/**
 * The older chat list (a ListView adapter): each row is R.layout.chat_item_message, drawn by its
 * Message.
 */
public class ChatAdapter extends ArrayAdapter<Message> {

    public ChatAdapter(Context context, List<Message> objects) {
        super(context, R.layout.chat_item_message, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated without being attached, since the ListView adds it itself, and it
        // keeps its holder in its tag. A recycled row brings its holder back, so the view lookups
        // run once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_message, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The holder may still show an earlier message, so each Message has to set every part of
        // the row it uses.
        getItem(position).showMessage(viewHolder, getContext());
        return convertView;
    }

    public static class ViewHolder {
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public ProgressBar sending;
        public ImageView error;
        public TextView sender;
        public TextView systemMessage;

        /**
         * Any id missing from the layout leaves its field null.
         */
        public ViewHolder(View row) {
            leftMessage = row.findViewById(R.id.leftMessage);
            rightMessage = row.findViewById(R.id.rightMessage);
            leftPanel = row.findViewById(R.id.leftPanel);
            rightPanel = row.findViewById(R.id.rightPanel);
            sending = row.findViewById(R.id.sending);
            error = row.findViewById(R.id.error);
            sender = row.findViewById(R.id.sender);
            systemMessage = row.findViewById(R.id.systemMessage);
        }
    }
}
