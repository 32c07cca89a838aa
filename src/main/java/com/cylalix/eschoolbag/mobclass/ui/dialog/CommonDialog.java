/*
 * Builds a non-cancelable AlertDialog with one message and confirm and cancel buttons, and relays
 * clicks to a CommonCallback. The setters only store values, and show() reads them when it runs,
 * so set them before calling it. Each call to show() builds a new dialog.
 */
package com.cylalix.eschoolbag.mobclass.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 通用提示框：一段提示、确认和取消两个按钮
 */
public class CommonDialog {
    private final Context context;
    private String message, confirm, cancle;
    private CommonCallback callback;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmButton(String confirm) {
        this.confirm = confirm;
    }

    public void setCancleButton(String cancle) {
        this.cancle = cancle;
    }

    public void setOnCommonCallback(CommonCallback callback) {
        this.callback = callback;
    }

    public void show() {
        // Because setCancelable(false) is set, the back key and outside taps do not dismiss the
        // dialog, so the user must pick a button. Either button also dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback field is read at click time, so a callback set after show()
                        // still gets the click. A null callback makes the button only close the
                        // dialog.
                        if (callback != null) callback.onConfirm();
                    }
                })
                .setNegativeButton(cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.onCancle();
                    }
                })
                .show();
    }
}
