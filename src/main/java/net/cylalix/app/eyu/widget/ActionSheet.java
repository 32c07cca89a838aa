package net.cylalix.app.eyu.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.R;

import java.util.ArrayList;

/**
 * A sheet of choices at the bottom of the screen, with "取消" below them. Tapping a choice closes
 * the sheet and reports the choice's index; "取消" only closes it.
 */
public class ActionSheet {

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    /** A choice with its text colour (ARGB). */
    public static class ActionItem {
        public final String text;
        public final int color;

        public ActionItem(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }

    public static Dialog showCustomListDialog(Context context, String[] items, OnActionSheetSelected listener) {
        ArrayList<ActionItem> list = new ArrayList<>();
        int color = ContextCompat.getColor(context, R.color.shared_text_dark);
        for (String item : items) {
            list.add(new ActionItem(item, color));
        }
        return showActionItemSheet(context, list, listener);
    }

    public static Dialog showActionItemSheet(Context context, ArrayList<ActionItem> items, final OnActionSheetSelected listener) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheet);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.shared_sheet_divider));
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView view = row(context, items.get(i).text, items.get(i).color);
            view.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(index);
                }
            });
            layout.addView(view, rowParams(context, 1));
        }
        TextView cancel = row(context, context.getString(R.string.shared_cancel),
                ContextCompat.getColor(context, R.color.shared_sheet_cancel));
        cancel.setOnClickListener(v -> dialog.dismiss());
        layout.addView(cancel, rowParams(context, 8));

        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    private static TextView row(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.shared_sheet_bg));
        view.setMinHeight(dp(context, 50));
        return view;
    }

    private static LinearLayout.LayoutParams rowParams(Context context, int topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(context, topMarginDp);
        return params;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
