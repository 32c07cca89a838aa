/*
 * Asks the user to confirm removing a member. It shows the caller's title above fixed text saying
 * all of the member's information in the organisation will be deleted. It sends no request itself:
 * showDialog stores the title in the arguments and the delete listener in a field. Pressing delete
 * runs that listener with the pressed view and then dismisses the dialog.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.base.BaseDialogFragment;

/**
 * 删除成员 提示对话框
 */
public class EditDeletePromptDialog extends BaseDialogFragment {


    private String title;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Held only in memory, so an instance the framework recreates has no listener. On such an
     * instance, delete just closes the dialog.
     */
    private View.OnClickListener onDeleteClickListener;

    public EditDeletePromptDialog() {
    }

    public void setOnDeleteClickListener(View.OnClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title stays null when no arguments were set, and the title view then shows no text.
        Bundle b = getArguments();
        if (b != null) {
            title = b.getString("title");
        }
        tvTitle.setText(title);
        tvContent.setText("删除该成员在组织内的所有信息");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Centred, full width, and closable by back press or an outside tap. Closing that way
        // skips the listener, just like cancel.
        Dialog dialog = new Dialog(that, R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        assert dialogWindow != null;
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * The listener is set before the transaction commits, so it is in place before any click can
     * reach the dialog.
     */
    public static void showDialog(FragmentManager fragmentManager, String title, View.OnClickListener onDeleteClickListener) {
        EditDeletePromptDialog editDeletePromptDialog = new EditDeletePromptDialog();
        editDeletePromptDialog.setOnDeleteClickListener(onDeleteClickListener);
        Bundle b = new Bundle();
        b.putString("title", title);
        editDeletePromptDialog.setArguments(b);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(editDeletePromptDialog, EditDeletePromptDialog.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_edit_delete_prompt;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_delete:
                // The listener runs first, with the delete view as its argument. The dialog closes
                // whether or not a listener was set.
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onClick(view);
                }
                dismissAllowingStateLoss();
                break;
        }
    }
}
