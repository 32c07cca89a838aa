/*
 * Builds a plain centred TextView holding the tip, full width and as tall as its text plus
 * padding, for a list to show when it has no items.
 */
package net.cylalix.app.eyu.recast.module.resource.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The view a list shows when it has nothing: its tip, centred. */
public class EmptyViewUtil {

    public static View createListEmptyView(Context context, String tip) {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 48dp turned into pixels. On a screen of density 1.5 this gives 72px above and below, and
        // the cast drops any fraction.
        int padding = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        view.setText(tip);
        return view;
    }
}
