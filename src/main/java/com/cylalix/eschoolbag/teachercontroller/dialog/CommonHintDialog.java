/*
 * Builds a titleless dialog from the common hint layout. Setters change its texts and can hide the
 * cancel button. When a listener is set, both buttons go to it.
 */
package com.cylalix.eschoolbag.teachercontroller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.eschoolbag.teachercontroller.R;

/** A message with a cancel and a confirm button (or the confirm button alone). */
public class CommonHintDialog extends Dialog {
    private final TextView tvMessage;
    private final Button btnCancel;
    private final Button btnConfirm;
    /**
     * When set, taps no longer dismiss the dialog; the listener must do that itself.
     */
    private OnHintDialogListener listener;

    public interface OnHintDialogListener {
        void onConfirm();

        void onCancle();
    }

    public CommonHintDialog(Context context) {
        super(context);
        // Must come before setContentView, since Android refuses window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tc_dialog_common_hint);
        tvMessage = (TextView) findViewById(R.id.tv_hint_message);
        btnCancel = (Button) findViewById(R.id.btn_hint_cancel);
        btnConfirm = (Button) findViewById(R.id.btn_hint_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, either button just closes the dialog.
                if (listener != null) {
                    listener.onCancle();
                } else {
                    dismiss();
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setCancleButton(String text) {
        btnCancel.setText(text);
    }

    public void setConfirmButton(String text) {
        btnConfirm.setText(text);
    }

    /**
     * GONE hides cancel so that it takes no space, leaving only confirm.
     */
    public void setOneButton() {
        btnCancel.setVisibility(View.GONE);
    }

    /**
     * Passing null brings back the default of closing on either button.
     */
    public void setOnHintDialogListener(OnHintDialogListener listener) {
        this.listener = listener;
    }
}
