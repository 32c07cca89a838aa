/*
 * Collects a department name and sends it to the contact service. It creates a new department when
 * orgName arrives empty and renames department orgId otherwise. showDialog packs the three ids
 * into the fragment arguments and hands the listener straight to the new instance. onViewCreated
 * reads the arguments back, titles the form and fills the name field. save checks the name, builds
 * the request map and runs the create or update call on an io thread, delivering the reply on the
 * main thread and dropping it once the fragment is destroyed.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.FragmentEvent;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.base.BaseDialogFragment;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 新建 / 编辑部门. With an empty orgName it creates a department under orgId; otherwise it renames
 * department orgId (whose parent is parentId). The listener hears of a success.
 */
public class AddDepartmentDialog extends BaseDialogFragment {
    /**
     * Filled from the arguments in onViewCreated; until then orgName is null, so isCreate()
     * reports true.
     */
    private String orgName;
    private String orgId;
    private String parentId;
    private EditText etName;
    /**
     * Held only on this instance, not in the arguments, so the success branch checks it for null
     * before calling it.
     */
    private View.OnClickListener onSuccessListener;

    public AddDepartmentDialog() {
    }

    /**
     * Example: (fm, "", "12", null, l) opens a create form whose new department goes under 12, and
     * (fm, "Sales", "34", "12", l) opens an edit form for department 34. The transaction commits
     * even after the host's state has been saved.
     */
    public static void showDialog(FragmentManager fragmentManager, String orgName, String orgId, String parentId, View.OnClickListener onSuccessListener) {
        AddDepartmentDialog dialogFragment = new AddDepartmentDialog();
        Bundle b = new Bundle();
        b.putString("orgName", orgName);
        b.putString("orgId", orgId);
        b.putString("parentId", parentId);
        dialogFragment.setArguments(b);
        dialogFragment.onSuccessListener = onSuccessListener;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialogFragment, AddDepartmentDialog.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_department;
    }

    /**
     * Switches the title, the request map, the service call and the success toast; both null and
     * "" count as create.
     */
    private boolean isCreate() {
        return TextUtils.isEmpty(orgName);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            orgName = b.getString("orgName");
            orgId = b.getString("orgId");
            parentId = b.getString("parentId");
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(isCreate() ? "新建部门" : "编辑部门");
        etName = view.findViewById(R.id.et_department_name);
        // In create mode orgName is empty, so the field starts blank.
        etName.setText(orgName);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> save());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(that, R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // Full screen width, with the height fitted to the content.
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(p);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        return dialog;
    }

    /**
     * Every request carries the user's last top org id and session id as well as the trimmed name.
     */
    private void save() {
        String name = etName.getText().toString().trim();
        // A name of only spaces trims to "" and stops here with a toast, so nothing is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入部门名称");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        map.put("usession_id", EyuApplication.I.getJyUser().getUsessionid());
        map.put("org_name", name);
        // When creating, orgId is the parent the new department goes under; when editing, it names
        // the department itself.
        if (isCreate()) {
            map.put("parent_id", orgId);
        } else {
            map.put("org_id", orgId);
            // An empty parentId is left out, so the update then sends only org_id, org_name,
            // top_org_id and usession_id.
            if (!TextUtils.isEmpty(parentId)) {
                map.put("parent_id", parentId);
            }
        }
        (isCreate() ? HttpApi.Instanse().getContactService().createDepartment(map)
                : HttpApi.Instanse().getContactService().updateDepartment(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseBody>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(getActivity()) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject mObject = new JSONObject(result.string());
                            // A reply whose code is "000000" takes the success path. A body that
                            // is not JSON, or lacks a code field, ends in the catch below, which
                            // only prints the trace and leaves the dialog open.
                            if ("000000".equals(mObject.getString("code"))) {
                                ToastUtil.showToast(isCreate() ? "添加成功" : "保存成功");
                                if (onSuccessListener != null) {
                                    // The listener gets null as its view, so it cannot read a
                                    // clicked view.
                                    onSuccessListener.onClick(null);
                                }
                                dismissAllowingStateLoss();
                            } else {
                                // optString gives "" when the reply has no message.
                                ToastUtil.showToast(mObject.optString("message"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs the base handling first, then shows a fixed network toast; the dialog
                    // stays open so the user can press save again.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }
}
