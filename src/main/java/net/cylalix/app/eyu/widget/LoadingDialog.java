package net.cylalix.app.eyu.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import net.cylalix.app.eyu.R;

/** A small modal "please wait" dialog with a message. */
public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        message = findViewById(R.id.loading_message);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
