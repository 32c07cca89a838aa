/*
 * Builds and shows AlertDialogs with a message and either one confirm button or cancel and confirm
 * buttons, and passes the pressed button's view to a listener. Both public methods go through one
 * show routine, and the returned dialog is already showing.
 */
package edu.whty.net.article.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Confirm and message dialogs.
 */
public class DialogUtils {

    /**
     * Receives the pressed button's view; onCancelClick is only reached from dialogs that have a
     * cancel button.
     */
    public interface OnDialogClickListener {
        void onConfirmClick(View view);

        void onCancelClick(View view);
    }

    /** The message with "取消" and "确定"; cancelable: whether back or a tap outside closes it. */
    public static Dialog showCustomDialog(Context context, String message, OnDialogClickListener listener, boolean cancelable) {
        return show(context, message, "取消", "确定", listener, cancelable);
    }

    /** The message with one button, reading buttonText. */
    public static Dialog showMessageDialog(Context context, String message, OnDialogClickListener listener, boolean cancelable, String buttonText) {
        return show(context, message, null, buttonText, listener, cancelable);
    }

    private static Dialog show(Context context, String message, String cancelText, String confirmText,
                               final OnDialogClickListener listener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable);
        // A one-element array lets the click lambdas reach a dialog that is only created after
        // they are set; it is filled before show, so it is set by the time of any click.
        final AlertDialog[] dialog = new AlertDialog[1];
        builder.setPositiveButton(confirmText, (d, which) -> {
            if (listener != null) {
                // which is the pressed button's constant, so getButton returns that button's view;
                // AlertDialog closes itself after the click.
                listener.onConfirmClick(dialog[0].getButton(which));
            }
        });
        // A null cancel text leaves a dialog with the confirm button only.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (d, which) -> {
                if (listener != null) {
                    listener.onCancelClick(dialog[0].getButton(which));
                }
            });
        }
        dialog[0] = builder.create();
        // Closing on a tap outside follows the same flag as back-key cancelling.
        dialog[0].setCanceledOnTouchOutside(cancelable);
        dialog[0].show();
        return dialog[0];
    }
}
