/*
 * Builds and shows the app's modal dialogs: an operation list, several confirm/cancel tip dialogs
 * and an exit-group warning. Every dialog uses the dialogStyle theme, inflates its layout without
 * a parent and calls show(), then sets its window width to 85% of the screen width. Three
 * showTipsDialog overloads and showExitGroupDialog delegate to the overload taking a cancelable
 * flag, which uses the exit-group layout. Only the overload with a tips string uses the common
 * tips layout. An OnClickListener is called only from the confirm button, after the dialog is
 * dismissed.
 */
package net.cylalix.app.eyu.tim.timApp.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.callback.OperateItemClickListener;
import net.cylalix.app.eyu.tim.timApp.adapters.OperateListAdapter;
import net.cylalix.edu.common.util.EmptyUtils;

public class MessageDialogUtils {

    /**
     * A single callback, run after the confirm button dismisses a tip dialog.
     */
    public interface OnClickListener {
        void doNext();
    }

    /**
     * A callback pair used by showTipsDialogWithCancelEvent, one method for each button.
     */
    public interface OnClickListener2 {
        void confirm();
        void cancel();
    }

    /**
     * Shows each string of data as a row in a vertical RecyclerView, and the adapter receives both
     * the listener and the dialog. The dialog is returned so the caller can keep or dismiss it.
     */
    public static Dialog showOperateDialog(Context context, List<String> data, final OperateItemClickListener listener){
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        LayoutInflater inflate= LayoutInflater.from(context);
        RecyclerView view=(RecyclerView)inflate.inflate(R.layout.dialog_operate,null);
        view.setLayoutManager(new LinearLayoutManager(context));
        final OperateListAdapter adapter = new OperateListAdapter(listener, dialog);
        adapter.setNewData(data);
        view.setAdapter(adapter);
        dialog.setContentView(view);
        dialog.show();
        // 调整dialog背景大小
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The cast truncates. A 1080 px screen gives 1080 * 0.85 = 918 px, while a 1079 px screen
        // gives 917.15, so 917 px.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }

    /**
     * Delegates to the cancelable overload with cancelable set to true, so this shows the
     * exit-group layout, not the one with a tips line.
     */
    public static void showTipsDialog(Context context, String title, String cancel, String confirm, final OnClickListener listener) {
        showTipsDialog(context, title, cancel, confirm, true, listener);
    }

    /**
     * @param tips    提示信息
     */
    public static void showTipsDialog(Context context, String title, String tips, String cancel, String confirm, final OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        LayoutInflater inflate= LayoutInflater.from(context);
        View view=inflate.inflate(R.layout.dialog_common_tips,null);

        TextView tv_title = (TextView) view.findViewById(R.id.title);
        TextView tv_tips = (TextView) view.findViewById(R.id.tips);
        TextView button1 = (TextView) view.findViewById(R.id.cancel);
        TextView button2 = (TextView) view.findViewById(R.id.confirm);

        if(EmptyUtils.isEmpty(title))
            tv_title.setVisibility(View.GONE);
        if(EmptyUtils.isEmpty(tips))
            tv_tips.setVisibility(View.GONE);
        if(EmptyUtils.isEmpty(cancel))
            button1.setVisibility(View.GONE);

        tv_title.setText(title);
        tv_tips.setText(tips);
        button1.setText(cancel);
        button2.setText(confirm);
        dialog.setContentView(view);
        dialog.show();
        // 调整dialog背景大小
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.getWindow().setAttributes(layoutParams);

        // Listeners are attached after show(). The cancel button only dismisses and never calls
        // the listener.
        button1.setOnClickListener(v -> dialog.dismiss());
        button2.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.doNext();
            }
        });
    }

    /**
     * Passing an empty cancel text hides the cancel button, leaving a single confirm button.
     */
    public static void showTipsDialog(Context context, String title, String confirm, boolean cancelable, final OnClickListener listener) {
        showTipsDialog(context, title, "", confirm, cancelable, listener);
    }

    /**
     * With no listener, the confirm button only dismisses the dialog.
     */
    public static void showTipsDialog(Context context, String title, String confirm) {
        showTipsDialog(context, title, "", confirm, true, null);
    }


    /**
     * The other overloads end up here. It uses the exit-group layout, which has a title but no
     * tips line. It applies cancelable before show(), so false stops the back key from closing the
     * dialog.
     */
    public static void showTipsDialog(Context context, String title, String cancel, String confirm,
            boolean cancelable, final OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        LayoutInflater inflate= LayoutInflater.from(context);
        View view=inflate.inflate(R.layout.dialog_exit_group,null);

        TextView tv_title = (TextView) view.findViewById(R.id.title);
        TextView button1 = (TextView) view.findViewById(R.id.cancel);
        TextView button2 = (TextView) view.findViewById(R.id.confirm);

        if(EmptyUtils.isEmpty(cancel))
            button1.setVisibility(View.GONE);

        tv_title.setText(title);
        button1.setText(cancel);
        button2.setText(confirm);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.show();
        // 调整dialog背景大小
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.getWindow().setAttributes(layoutParams);

        button1.setOnClickListener(v -> dialog.dismiss());
        button2.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.doNext();
            }
        });
    }

    /**
     * Uses a fixed title and fixed button texts. The cancel text is non-empty, so both buttons
     * show, and only confirm runs the listener.
     */
    public static void showExitGroupDialog(Context context, final OnClickListener listener) {
        String title = "群内暂无教师用户可被转让为群主，退出后该群将直接被解散";
        String confirm = "确定";
        showTipsDialog(context, title, "取消", confirm, true, listener);
    }

    /**
     * There is no setCancelable call, so the dialog keeps Dialog's default and can be closed with
     * the back key, which calls neither callback.
     */
    public static void showTipsDialogWithCancelEvent(Context context, String title, String cancel, String confirm, OnClickListener2 listener) {
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        LayoutInflater inflate= LayoutInflater.from(context);
        View view=inflate.inflate(R.layout.dialog_exit_group,null);

        TextView tv_title = (TextView) view.findViewById(R.id.title);
        TextView button1 = (TextView) view.findViewById(R.id.cancel);
        TextView button2 = (TextView) view.findViewById(R.id.confirm);

        if(EmptyUtils.isEmpty(cancel))
            button1.setVisibility(View.GONE);

        tv_title.setText(title);
        button1.setText(cancel);
        button2.setText(confirm);
        dialog.setContentView(view);
        dialog.show();
        // 调整dialog背景大小
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.getWindow().setAttributes(layoutParams);

        button1.setOnClickListener(v -> dialog.dismiss());
        button2.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.confirm();
            }
        });
        // setOnClickListener replaces the listener set just above, so the cancel button both
        // dismisses the dialog and calls listener.cancel().
        button1.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.cancel();
            }
        });
    }
}
