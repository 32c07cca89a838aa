/*
 * Shows the help layout without a title and dismisses itself when the help text is tapped.
 */
package com.cylalix.eschoolbag.teachercontroller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.cylalix.eschoolbag.teachercontroller.R;

/** How to use the console; any tap closes it. */
public class HelpDialog extends Dialog {
    public HelpDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tc_dialog_help);
        // Only this text view closes it here; any other closing follows Dialog's defaults.
        findViewById(R.id.tv_help_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
