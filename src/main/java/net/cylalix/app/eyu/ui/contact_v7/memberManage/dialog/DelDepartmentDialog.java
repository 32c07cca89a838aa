/*
 * Confirmation dialog that deletes one organisation unit on the server. A caller opens it through
 * showDialog, which puts the unit id and prompt text into the fragment arguments and keeps the
 * confirm listener in a field. onViewCreated reads the arguments back and shows the text. Pressing
 * OK posts the delete request with the id, the login's top organisation id and its session id. A
 * success reply shows a toast, runs the listener and closes the dialog; a reply with another code
 * shows the server's message and leaves the dialog open.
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

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUserInfo;
import net.cylalix.app.eyu.recast.base.BaseDialogFragment;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.utils.ToastUtil;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除部门
 */
public class DelDepartmentDialog extends BaseDialogFragment {

    /**
     * Read from the arguments in onViewCreated. It stays null if the dialog was added without
     * arguments, and then goes into the request map as null.
     */
    private String orgId;
    private String content;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    /**
     * Held only in memory, not in the arguments, so an instance the framework recreates has no
     * listener. This is why the success path checks it for null.
     */
    private View.OnClickListener onConfirmClickListener;

    public DelDepartmentDialog() {
    }

    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are restored by the framework when the fragment is recreated, so reading them
        // here keeps the id and text across recreation.
        Bundle b = getArguments();
        if (b != null) {
            orgId = b.getString("orgId");
            content = b.getString("content");
        }
        tvContent.setText(content);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Full-width, content-height window centred on screen. Back press and an outside tap both
        // close it without sending any request.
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
     * Each call adds a new instance under the class-name tag. commitAllowingStateLoss lets the add
     * go through even after the host has saved its state, but then the dialog may not come back
     * after a restore.
     */
    public static void showDialog(FragmentManager fragmentManager, String orgId, String content, View.OnClickListener onConfirmClickListener) {
        DelDepartmentDialog dialogFragment = new DelDepartmentDialog();
        Bundle b = new Bundle();
        b.putString("orgId", orgId);
        b.putString("content", content);
        dialogFragment.setOnConfirmClickListener(onConfirmClickListener);
        dialogFragment.setArguments(b);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialogFragment, DelDepartmentDialog.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_del_department;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onViewClicked(View view) {
        // Cancel closes with no request. OK starts the delete, and the dialog stays up until a
        // reply decides whether it closes.
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_ok:
                delDepartment();
                break;
        }
    }

    /**
     * 删除部门
     */
    private void delDepartment() {
        // Reads the current login on every press. getUserInfo must return a user here, or the top
        // organisation lookup throws.
        JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
        String usession_id = EyuApplication.I.getJyUser().getUsessionid();
        HashMap<String, Object> map = new HashMap<>();
        map.put("org_id", orgId);
        map.put("top_org_id", loginInfo.getLast_top_org_id());
        map.put("usession_id", usession_id);
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // toasts and dismissal must happen. bindUntilEvent disposes the subscription when the
        // fragment is destroyed, so a late reply does not reach a dead dialog.
        HttpApi.Instanse()
                .getContactService()
                .delDepartment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(getActivity()) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            // string() reads the whole body. An IOException there, or a reply
                            // without a code field (getString throws JSONException), only prints
                            // the trace: no toast is shown and the dialog stays open.
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("code");
                            if ("000000".equals(code)) {
                                ToastUtil.showToast("删除成功");
                                // The listener gets null, not a view, so it must not use its
                                // argument. It runs before this dialog dismisses itself.
                                if (onConfirmClickListener != null) {
                                    onConfirmClickListener.onClick(null);
                                }
                                dismissAllowingStateLoss();
                            } else {
                                // optString does not throw when the reply has no message field.
                                ToastUtil.showToast(mObject.optString("message"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After super's handling, shows a generic "network error, try again later"
                        // toast; nothing here dismisses the dialog, so the user can press OK
                        // again.
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }
}
