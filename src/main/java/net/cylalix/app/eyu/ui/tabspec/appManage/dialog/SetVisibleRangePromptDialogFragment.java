/*
 * Shows a centred, full-width prompt with two choices. showDialog builds the fragment, stores the
 * two callbacks and adds it under a tag. Each button dismisses the dialog before running its
 * callback. Both the transaction and the dismiss allow state loss, so they still go through after
 * the host has saved its state. The callbacks live only in fields, so a fragment the system
 * rebuilds has none, and the null checks then reduce both buttons to a plain dismiss.
 */
package net.cylalix.app.eyu.ui.tabspec.appManage.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import net.cylalix.app.eyu.R;

/** Asks whether to save the picked visible range before leaving: 不保存 or 保存. */
public class SetVisibleRangePromptDialogFragment extends DialogFragment {
    private View.OnClickListener onLeaveListener;
    private View.OnClickListener onSaveListener;

    public static void showDialog(FragmentManager fragmentManager, View.OnClickListener onLeaveListener, View.OnClickListener onSaveListener) {
        SetVisibleRangePromptDialogFragment dialogFragment = new SetVisibleRangePromptDialogFragment();
        dialogFragment.onLeaveListener = onLeaveListener;
        dialogFragment.onSaveListener = onSaveListener;
        // The tag is the class name. commitAllowingStateLoss lets the prompt be shown even after
        // onSaveInstanceState, where commit would throw.
        fragmentManager.beginTransaction().add(dialogFragment, SetVisibleRangePromptDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_set_visible_range_prompt, container, false);
        view.findViewById(R.id.tv_leave).setOnClickListener(v -> {
            // Dismissing first means the callback, which may leave the screen, runs with the
            // prompt already closing.
            dismissAllowingStateLoss();
            if (onLeaveListener != null) {
                onLeaveListener.onClick(v);
            }
        });
        view.findViewById(R.id.tv_save).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (onSaveListener != null) {
                onSaveListener.onClick(v);
            }
        });
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style sets the dialog's theme. The window is then sized after creation: full width,
        // content height, centred.
        Dialog dialog = new Dialog(getActivity(), R.style.BackgroundDimEnabledDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
            window.setGravity(Gravity.CENTER);
        }
        return dialog;
    }
}
