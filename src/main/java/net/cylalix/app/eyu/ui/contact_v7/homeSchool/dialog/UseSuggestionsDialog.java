/*
 * Informational dialog with a single acknowledge button and no arguments or callbacks. showDialog
 * adds a new instance, and the button, wired by ButterKnife's click binding, dismisses it. The
 * window fills the screen width, wraps its content and is centered.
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

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import net.cylalix.app.eyu.R;

public class UseSuggestionsDialog extends DialogFragment {
    private Unbinder bind;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_use_suggestions, container, false);
        // Binding here also wires onViewClicked to the tv_know view, so the button responds only
        // after this runs.
        bind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        // Back press and outside taps close it just as the button does.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static void showDialog(FragmentManager fragmentManager) {
        UseSuggestionsDialog useSuggestionsDialog = new UseSuggestionsDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(useSuggestionsDialog, UseSuggestionsDialog.class.getName());
        // Allows the commit after the host saved state instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.tv_know)
    public void onViewClicked() {
        // Dismisses without throwing if the host has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and the click listener set up in onCreateView.
        bind.unbind();
    }
}
