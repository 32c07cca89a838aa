/*
 * Builds a drop-down popup in code: a white vertical list of two or three text rows, shown under
 * an anchor view. Every row only dismisses the popup, and no choice is passed back to the caller.
 */
package net.cylalix.app.eyu.recast.module.resource.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.cylalix.app.eyu.R;

/**
 * The resource kinds, dropped under the title bar: textbook resources, the netdisk and, where the
 * user's platform has them, provincial resources. A tap closes it.
 */
public class ResourceClassificationDialog extends PopupWindow {

    public ResourceClassificationDialog(Activity activity, boolean openProvincial) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        // openProvincial adds the third row; with false, only the textbook and netdisk rows
        // appear.
        int[] names = openProvincial
                ? new int[]{R.string.rc_classify_textbook, R.string.rc_classify_netdisk, R.string.rc_classify_provincial}
                : new int[]{R.string.rc_classify_textbook, R.string.rc_classify_netdisk};
        for (int name : names) {
            TextView item = new TextView(activity);
            item.setText(name);
            // setPadding takes raw pixels, so this spacing does not scale with screen density.
            item.setPadding(48, 32, 48, 32);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup receives key events, and the back key closes it.
        setFocusable(true);
        // 0x66 alpha over black gives a semi-transparent dark backdrop behind the list.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    public void showPopupWindow(View anchor) {
        // Places the popup's top-left corner at the anchor's bottom-left corner.
        showAsDropDown(anchor);
    }
}
