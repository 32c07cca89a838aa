/*
 * Bottom sheet of management actions for one organisation unit. showDialog puts the unit's id,
 * name, parent id, manager ids and a show-delete flag into the arguments. onViewCreated reads
 * them, hides the delete entry unless the flag is set, and hides the edit entry when there is no
 * parent id. Each click either starts another screen and closes the sheet, or opens a nested
 * dialog on this fragment's child manager. After an edit, an EventBus refresh is posted for the
 * parent unit. After a finished delete, the sheet closes and the caller's listener is told.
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

import java.util.ArrayList;
import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.base.BaseDialogFragment;
import net.cylalix.app.eyu.recast.base.StartIntent;
import net.cylalix.app.eyu.recast.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 更多
 */
public class MoreManageDialog extends BaseDialogFragment {


    private String orgId;
    /**
     * A null parentId hides the edit entry. It is still passed unchanged to the set-superior
     * screen.
     */
    private String parentId;

    @BindView(R.id.modify_demartment_tv)
    TextView mModifyDemartmentTv;
    @BindView(R.id.del_department_tv)
    TextView mDelDepartmentTv;
    private String orgName;
    /**
     * Handed on unchanged to the set-superior screen. It is null if the caller passed no list.
     */
    private List<String> managerIds;
    /**
     * Caller's callback for a finished delete. It lives only in memory and is absent after
     * recreation, hence the null check where it is used.
     */
    private View.OnClickListener onConfirmClickListener;

    public MoreManageDialog() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            orgId = b.getString("orgId");
            parentId = b.getString("parentId");
            orgName = b.getString("orgName");
            // getBoolean defaults to false when the key is absent, so delete is hidden unless the
            // caller asked for it.
            boolean showDel = getArguments().getBoolean("showDel");
            //是否显示删除
            mDelDepartmentTv.setVisibility(showDel ? View.VISIBLE : View.GONE);
            //无父组织不可以编辑
            mModifyDemartmentTv.setVisibility(parentId != null ? View.VISIBLE : View.GONE);
            mDelDepartmentTv.setVisibility(showDel ? View.VISIBLE : View.GONE);
            managerIds = b.getStringArrayList("managerIds");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Same window set-up as a centred dialog, but anchored to the bottom and using the
        // bottomInWindowAnim style for its animations.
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

    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * managerIds must be an ArrayList or null because of the cast below; any other List type
     * throws ClassCastException here.
     */
    public static void showDialog(FragmentManager fragmentManager, boolean showDel, String orgName, String orgId, String parentId, List<String> managerIds, View.OnClickListener onConfirmClickListener) {
        MoreManageDialog dialogFragment = new MoreManageDialog();
        Bundle b = new Bundle();
        b.putBoolean("showDel", showDel);
        b.putString("orgName", orgName);
        b.putString("orgId", orgId);
        b.putString("parentId", parentId);
        b.putStringArrayList("managerIds", (ArrayList<String>) managerIds);
        dialogFragment.setArguments(b);
        dialogFragment.setOnConfirmClickListener(onConfirmClickListener);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialogFragment, MoreManageDialog.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_more_manage;
    }

    @OnClick({R.id.cancel_tv, R.id.batch_move_member_tv, R.id.set_superior_tv, R.id.modify_demartment_tv,
            R.id.del_department_tv, R.id.se_entry_tv, R.id.add_department_tv})
    public void onViewClicked(View view) {
        // Cancel and the two screen launchers close the sheet at once. Edit and delete leave it
        // open behind the nested dialog until that dialog's callback runs.
        switch (view.getId()) {
            case R.id.cancel_tv://取消
                dismissAllowingStateLoss();
                break;
            case R.id.batch_move_member_tv://批量移动成员
                StartIntent.startMoveMemberActivity(that, orgId);
                dismissAllowingStateLoss();
                break;
            case R.id.set_superior_tv://设置成员主管
                StartIntent.startSetSuperiorActivity(that, orgId, orgName, parentId, managerIds);
                dismissAllowingStateLoss();
                break;
            case R.id.modify_demartment_tv://编辑部门
                // The nested dialog sits in this fragment's child manager, so it goes away with
                // this sheet. The posted event carries the parent id, not this unit's id.
                AddDepartmentDialog.showDialog(getChildFragmentManager(), orgName, orgId, parentId, v -> {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setEventType("refresh_department_manage");
                    eventMessage.setOrgId(parentId);
                    EventBus.getDefault().post(eventMessage);
                    dismissAllowingStateLoss();
                });
                break;
            case R.id.del_department_tv://删除部门
                // The prompt text is built from the unit name. DelDepartmentDialog calls this back
                // with null only after a successful delete. The callback closes this sheet first,
                // then passes null on to the caller.
                DelDepartmentDialog.showDialog(getChildFragmentManager(), orgId, "确认删除“" + orgName + "”？", v -> {
                    dismissAllowingStateLoss();
                    if (onConfirmClickListener != null) {
                        onConfirmClickListener.onClick(null);
                    }
                });
                break;
        }
    }
}
