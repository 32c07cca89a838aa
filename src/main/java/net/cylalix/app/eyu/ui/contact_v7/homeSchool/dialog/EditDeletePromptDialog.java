/*
 * Confirmation dialog with a title, a cancel button and a delete button. showDialog builds the
 * fragment, puts the title in its arguments and hands over the delete callback; onViewCreated
 * reads the title and wires both buttons, each of which dismisses the dialog, with delete first
 * running the callback. The window fills the screen width, wraps its content and is centered. View
 * bindings are made in onCreateView and released in onDestroyView.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.cylalix.app.eyu.R;

public class EditDeletePromptDialog extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    private Unbinder bind;
    private String title;
    /**
     * Kept only in this field, not in the arguments, so an instance created without it has no
     * callback; the delete handler checks for null.
     */
    private View.OnClickListener onDeleteClickListener;

    public void setOnDeleteClickListener(View.OnClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_delete_prompt, container, false);
        bind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle or key leaves title null.
            title = bundle.getString("title");
        }
        tvTitle.setText(title);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteClickListener != null) {
                    // The callback runs before dismissal, while the dialog is still attached.
                    onDeleteClickListener.onClick(view);
                }
                // The state-loss variant dismisses without throwing if the host has already saved
                // its state.
                dismissAllowingStateLoss();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        // The width and height are written to the window params before returning, so the dialog
        // spans the screen width and wraps its content height.
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        // Back press and taps outside both close the dialog without running the delete callback.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static void showDialog(FragmentManager fragmentManager, String title, View.OnClickListener onDeleteClickListener) {
        EditDeletePromptDialog editDeletePromptDialog = new EditDeletePromptDialog();
        editDeletePromptDialog.setOnDeleteClickListener(onDeleteClickListener);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        editDeletePromptDialog.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Uses the class name as the fragment tag; each call adds a new instance.
        fragmentTransaction.add(editDeletePromptDialog, EditDeletePromptDialog.class.getName());
        // Commits even after the host saved state, so a call at that point does not throw, though
        // the dialog may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having run, since bind is assigned there.
        bind.unbind();
    }
}
