package net.cylalix.app.eyu.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.addressbook.adapter.TabBean;

import java.util.ArrayList;

/**
 * A picker's breadcrumb: the steps' names in a row ("联系人 > 我的同事"); tapping a step tells the
 * listener its index. With lastSelected the last step (the screen shown) is highlighted.
 */
public class OrganziTabView extends HorizontalScrollView {

    public interface OnTabClick {
        void onClick(int pos, android.view.View v);
    }

    private final LinearLayout row;
    private OnTabClick onTabClick;

    public OrganziTabView(Context context) {
        this(context, null);
    }

    public OrganziTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row);
    }

    public void setData(ArrayList<TabBean> tabs, boolean lastSelected) {
        row.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int pos = i;
            TextView tab = new TextView(getContext());
            boolean current = lastSelected && i == tabs.size() - 1;
            tab.setText(i == 0 ? tabs.get(i).name : " > " + tabs.get(i).name);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    current ? R.color.shared_text_dark : R.color.shared_index_bar_text));
            tab.setPadding(8, 16, 8, 16);
            tab.setOnClickListener(v -> {
                if (onTabClick != null) {
                    onTabClick.onClick(pos, v);
                }
            });
            row.addView(tab);
        }
    }

    public void setOnTabClick(OnTabClick onTabClick) {
        this.onTabClick = onTabClick;
    }
}
