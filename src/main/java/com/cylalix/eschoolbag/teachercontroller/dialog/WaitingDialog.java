/*
 * Shows a titleless, non-cancelable spinner dialog with a line of text that can be changed; it can
 * be shown from a background thread.
 */
package com.cylalix.eschoolbag.teachercontroller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import com.cylalix.eschoolbag.teachercontroller.R;

/** A spinner with a line of text while the remote waits for the PC. */
public class WaitingDialog extends Dialog {
    private final TextView tvText;

    public WaitingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tc_dialog_waiting);
        // Back cannot close it, so the caller must dismiss it.
        setCancelable(false);
        tvText = (TextView) findViewById(R.id.tv_waiting_text);
    }

    public void setWaitingText(String text) {
        tvText.setText(text);
    }

    /** show() from any thread. */
    public void showWithThread() {
        // Posts to the main looper, so show runs later on the UI thread rather than before this
        // method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }
}
