package net.cylalix.app.eyu.ui.tabspec;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dtr.zbar.scanqr.CaptureZbarActivity;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.ui.contact.ContactActivity;

import java.util.ArrayList;

/**
 * The drop-down menus under a title bar: the main "+" menu (start a chat, scan a code) and a menu
 * of the caller's own items.
 */
public class AddPopWindowUtils {

    /** A menu item: its text and icon (0 for none). */
    public static class DialogItem {
        public final String name;
        public final int icon;

        public DialogItem(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Activity activity;

    private AddPopWindowUtils(Activity activity) {
        this.activity = activity;
    }

    /** The menus of the activity's screen; the menu is the same for every user. */
    public static AddPopWindowUtils getInstance(Activity activity, JyUser jyUser) {
        return new AddPopWindowUtils(activity);
    }

    /** "发起聊天" opens the address book to pick whom to chat with; "扫一扫" the code scanner. */
    public void showMainPopupWindow(View anchor) {
        ArrayList<DialogItem> items = new ArrayList<>();
        items.add(new DialogItem("发起聊天", 0));
        items.add(new DialogItem("扫一扫", 0));
        showMemberPop(items, anchor, position -> {
            if (position == 0) {
                Intent intent = new Intent(activity, ContactActivity.class);
                intent.putExtra("editType", 1);
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(activity, CaptureZbarActivity.class));
            }
        });
    }

    /** The items under anchor; a tap closes the menu and reports the item's position. */
    public void showMemberPop(ArrayList<DialogItem> items, View anchor, final OnItemClickListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.shared_sheet_bg));
        final PopupWindow window = new PopupWindow(layout, dp(160), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            DialogItem item = items.get(i);
            TextView row = new TextView(activity);
            row.setText(item.name);
            row.setTextColor(ContextCompat.getColor(activity, R.color.shared_text_dark));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), 0, dp(16), 0);
            row.setMinHeight(dp(48));
            row.setCompoundDrawablePadding(dp(10));
            row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
            row.setOnClickListener(v -> {
                window.dismiss();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        window.setOutsideTouchable(true);
        if (!activity.isFinishing()) {
            window.showAsDropDown(anchor, anchor.getWidth() - dp(160), 0);
        }
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
