/*
 * Bottom-sheet picker for male or female. It reads no arguments and sends no request. showDialog
 * stores the two callbacks in fields, and picking either option runs its callback with the pressed
 * view and then dismisses the sheet. Cancel, back press or an outside tap close it without running
 * either callback.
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
 * 选择性别
 */
public class SelGenderDialog extends BaseDialogFragment {

    public SelGenderDialog() {
    }

    @BindView(R.id.cancel_tv)
    TextView cancelTv;

    @BindView(R.id.male_tv)
    TextView maleTv;
    @BindView(R.id.female_tv)
    TextView femaleTv;
    /**
     * Both callbacks live only in memory, so after the framework recreates the sheet a pick still
     * closes it but reports nothing.
     */
    private View.OnClickListener onMaleClickListener;
    private View.OnClickListener onFemaleClickListener;

    public void setOnMaleClickListener(View.OnClickListener onMaleClickListener) {
        this.onMaleClickListener = onMaleClickListener;
    }

    public void setOnFemaleClickListener(View.OnClickListener onFemaleClickListener) {
        this.onFemaleClickListener = onFemaleClickListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Anchored to the bottom at full width with the bottomInWindowAnim animation style, and
        // closable by back press or an outside tap.
        Dialog dialog = new Dialog(that, R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        assert dialogWindow != null;
        dialogWindow.setWindowAnimations(R.style.bottomInWindowAnim);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Each call adds a new instance under the class-name tag. commitAllowingStateLoss lets the add
     * go through after the host has saved its state, and in that case the sheet may not be
     * restored.
     */
    public static void showDialog(FragmentManager fragmentManager, View.OnClickListener onMaleClickListener, View.OnClickListener onFemaleClickListener) {
        SelGenderDialog dialogFragment = new SelGenderDialog();
        dialogFragment.setOnMaleClickListener(onMaleClickListener);
        dialogFragment.setOnFemaleClickListener(onFemaleClickListener);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialogFragment, SelGenderDialog.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sel_gender;
    }

    @OnClick({R.id.cancel_tv, R.id.male_tv, R.id.female_tv})
    public void onViewClicked(View view) {
        // Callbacks get the pressed view, so one listener passed for both options can tell the
        // choice by the view's id. Each callback runs before the sheet dismisses.
        switch (view.getId()) {
            case R.id.cancel_tv:
                dismissAllowingStateLoss();
                break;
            case R.id.male_tv:
                if (onMaleClickListener != null) {
                    onMaleClickListener.onClick(view);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.female_tv:
                if (onFemaleClickListener != null) {
                    onFemaleClickListener.onClick(view);
                }
                dismissAllowingStateLoss();
                break;
        }
    }


}
