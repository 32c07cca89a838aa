/*
 * Shows a titleless message on the common hint layout with its cancel button hidden, leaving only
 * confirm, which calls the OK listener.
 */
package com.cylalix.eschoolbag.teachercontroller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cylalix.eschoolbag.teachercontroller.R;

/** A notice with one OK button. */
public class MutualHintDialog extends Dialog {
    private final TextView tvMessage;
    private OkOnclickListener okListener;

    public interface OkOnclickListener {
        void confirm();
    }

    public MutualHintDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tc_dialog_common_hint);
        // With false, neither the back key nor a tap outside can close it.
        setCancelable(cancelable);
        tvMessage = (TextView) findViewById(R.id.tv_hint_message);
        findViewById(R.id.btn_hint_cancel).setVisibility(View.GONE);
        findViewById(R.id.btn_hint_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK tap never dismisses by itself: without a listener nothing happens, and a
                // listener that wants the dialog gone must dismiss it.
                if (okListener != null) {
                    okListener.confirm();
                }
            }
        });
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setOkOnclickListener(OkOnclickListener listener) {
        okListener = listener;
    }
}
