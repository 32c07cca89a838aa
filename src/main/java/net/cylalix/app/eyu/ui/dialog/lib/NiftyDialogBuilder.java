/*
 * Builds its own view tree in code: a white vertical column holding the title, a divider, the
 * message and a frame for the caller's view, in that order. The chained with methods fill or hide
 * one part each and return the same dialog. setCustomView swaps the frame's single child.
 */
package net.cylalix.app.eyu.ui.dialog.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A framed dialog: an optional title and message over a divider, then the caller's own view.
 * A null title, message or divider colour leaves that part out.
 */
public class NiftyDialogBuilder extends Dialog {
    private final TextView title;
    private final View divider;
    private final TextView message;
    private final FrameLayout custom;

    /**
     * Private, so instances come only from getInstance.
     */
    private NiftyDialogBuilder(Context context) {
        super(context);
        // Must come before setContentView; the column supplies its own title row instead of the
        // window's.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Converts 16dp to pixels. On a density-2 screen pad is 32, so the title gets 32 on three
        // sides and 16 below, and that meets the message's 16 above.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setPadding(pad, pad, pad, pad / 2);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        divider = new View(context);
        message = new TextView(context);
        message.setPadding(pad, pad / 2, pad, pad);
        message.setTextColor(Color.DKGRAY);
        custom = new FrameLayout(context);
        root.addView(title);
        // The divider is 2 pixels tall and is not scaled by density.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        root.addView(message);
        root.addView(custom);
        setContentView(root);
        // Starts with every optional part hidden until the caller sets it.
        withTitle(null).withMessage(null).withDividerColor(null);
    }

    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    public NiftyDialogBuilder withTitle(CharSequence text) {
        title.setText(text);
        // Empty text hides the title as well as null does, so the row takes no space.
        title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence text) {
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    /** The divider under the title, as "#RRGGBB". */
    public NiftyDialogBuilder withDividerColor(String color) {
        if (TextUtils.isEmpty(color)) {
            divider.setVisibility(View.GONE);
        } else {
            // A string parseColor cannot read throws IllegalArgumentException here.
            divider.setBackgroundColor(Color.parseColor(color));
            divider.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Removing the old view first keeps exactly one custom view, so a second call replaces the
     * first.
     */
    public NiftyDialogBuilder setCustomView(View view) {
        custom.removeAllViews();
        custom.addView(view);
        return this;
    }
}
