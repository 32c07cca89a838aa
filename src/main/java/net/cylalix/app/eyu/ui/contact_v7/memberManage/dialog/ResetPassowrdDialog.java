/*
 * Confirmation dialog that resets one user's password on the server and shows the new one.
 * showDialog passes only the user id, through the arguments. OK sends it with the login's top
 * organisation id and its session id. A success reply opens a separate message dialog showing the
 * password from the reply's data field, and then this dialog closes. Other reply codes, unreadable
 * replies and network errors each end in a toast and leave the dialog open.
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

import butterknife.OnClick;

import com.trello.rxlifecycle2.android.FragmentEvent;

import edu.whty.net.article.tools.DialogUtils;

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
 * 重置密码
 */
public class ResetPassowrdDialog extends BaseDialogFragment {

    /**
     * Read in onViewCreated. It is null if the dialog was added without arguments.
     */
    private String userId;

    public ResetPassowrdDialog() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            userId = b.getString("userId");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Full-width, content-height window centred on screen. It can be closed by back press or
        // an outside tap without sending any request.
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
     * Takes no callback, so the caller is never told the outcome; only the user sees it. Each call
     * adds a new instance under the class-name tag.
     */
    public static void showDialog(FragmentManager fragmentManager, String userId) {
        ResetPassowrdDialog dialogFragment = new ResetPassowrdDialog();
        Bundle b = new Bundle();
        b.putString("userId", userId);
        dialogFragment.setArguments(b);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialogFragment, ResetPassowrdDialog.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reset_password;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onViewClicked(View view) {
        // OK does not close the dialog. It stays up until the reply arrives.
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_ok:
                resetPassowrd();
                break;
        }
    }

    private void resetPassowrd() {
        // Reads the current login on every press. getUserInfo must return a user, or the top
        // organisation lookup throws. The id is sent under the key userId, next to the snake-case
        // top_org_id and usession_id.
        JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
        String usession_id = EyuApplication.I.getJyUser().getUsessionid();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("top_org_id", loginInfo.getLast_top_org_id());
        map.put("usession_id", usession_id);
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // the dialogs and toasts are shown. The subscription is disposed when this fragment is
        // destroyed.
        HttpApi.Instanse()
                .getContactService()
                .resetPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(getActivity()) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("code");
                            if ("000000".equals(code)) {
                                // The message dialog is opened on the activity, not as a child of
                                // this fragment, so it stays on screen after the dismissal below.
                                // Both of its click handlers do nothing, and its single button is
                                // labelled "got it".
                                DialogUtils.showMessageDialog(ResetPassowrdDialog.this.getActivity(), "密码已经重置为:" + mObject.optString("data"), new DialogUtils.OnDialogClickListener() {
                                    @Override
                                    public void onConfirmClick(View view) {
                                    }

                                    @Override
                                    public void onCancelClick(View view) {
                                    }
                                }, true, "知道了");
                                dismissAllowingStateLoss();
                            } else {
                                ToastUtil.showToast(mObject.optString("message"));
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read, or a reply without a code field, gets
                            // its own "reset failed, try again later" toast. A reply with a
                            // non-success code shows the server's message instead.
                            e.printStackTrace();
                            ToastUtil.showToast("重置密码失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After super's handling, shows a generic network-error toast. The dialog
                        // stays open so OK can be pressed again.
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }
}
