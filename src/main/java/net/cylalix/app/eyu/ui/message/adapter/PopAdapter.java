/*
 * Supplies the rows of a pop-up list as plain TextViews built in code. The entries are fixed at
 * construction by the role check in PageShowUtils.
 */
package net.cylalix.app.eyu.ui.message.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import net.cylalix.app.eyu.tim.timApp.utils.PageShowUtils;

/** The quick menu's entries: teachers get the teaching actions, students and parents practice. */
public class PopAdapter extends BaseAdapter {
    public static final String WRITE_ARTICLE = "写文章";

    private final Context context;
    private final List<String> items;

    public PopAdapter(Context context) {
        this.context = context;
        // The list is chosen once, so a later role change shows only in a new adapter; both lists
        // end with WRITE_ARTICLE.
        items = PageShowUtils.shouldShowTeacherPage()
                ? Arrays.asList("发起讨论", "发通知", "布置练习", "扫一扫", "发起聊天", "添加好友", WRITE_ARTICLE)
                : Arrays.asList("练习", "扫一扫", "发起聊天", "添加好友", WRITE_ARTICLE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused and anything else is replaced, so every row is a TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // This is 12 dp in pixels: at density 2.0 the row gets 24 px top and bottom and 48 px left
        // and right.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText(getItem(position));
        return view;
    }
}
