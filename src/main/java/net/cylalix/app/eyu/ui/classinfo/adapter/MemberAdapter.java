/*
 * Adapts an already ordered contacts list to a list view in which the indexes held in sectionPos
 * are header rows. Headers and members share one plain text row layout but report separate view
 * types, so the list recycles each kind only into its own kind.
 */
package net.cylalix.app.eyu.ui.classinfo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;

import java.util.ArrayList;

/**
 * Members under letter headers: a position in sectionPos is the header row of its letter (the
 * contact's zimu), the other rows show a member's name.
 */
public class MemberAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Contact> contacts;
    /**
     * Holds row positions, not letters. contains scans this list, so each row lookup costs its
     * size.
     */
    private final ArrayList<Integer> sectionPos;

    /** groupId: the group the members belong to ("" for none). */
    public MemberAdapter(Context context, ArrayList<Contact> contacts, ArrayList<Integer> sectionPos, String groupId) {
        this.context = context;
        this.contacts = contacts;
        this.sectionPos = sectionPos;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Contact getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header and 1 a member. With sectionPos [0, 3], rows 0 and 3 are headers and
        // rows 1, 2 and 4 are members.
        return sectionPos.contains(position) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycling is per view type, so a convertView given for a header row was itself a header,
        // with its background and gray text already set.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        Contact contact = contacts.get(position);
        if (getItemViewType(position) == 0) {
            // A missing or empty zimu gives the heading "#", so contacts without a letter still
            // get a visible header.
            view.setText(contact.getZimu() == null || contact.getZimu().isEmpty() ? "#" : contact.getZimu());
            view.setBackgroundColor(context.getResources().getColor(R.color.shared_section_bg));
            view.setTextColor(Color.GRAY);
        } else {
            view.setText(contact.getName());
        }
        return view;
    }
}
