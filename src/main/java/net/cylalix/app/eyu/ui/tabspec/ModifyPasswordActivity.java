/*
 * Lets the current user set a new password for the account whose id arrives in the "userId" intent
 * extra. The button handler validates the two input fields and then calls encodePassword, which
 * asks a service to encode the plain text. When a non-empty encoded value comes back,
 * modifyPassword sends it together with the session id. The reply code "000000" closes the screen,
 * and any other code shows the server's message. Both requests run on the io scheduler, deliver on
 * the main thread, and are disposed when the activity is destroyed.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.base.BaseAppCompatActivity;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.utils.ToastUtil;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseAppCompatActivity {

    @BindView(R.id.password_et)
    EditText mPasswordEt;
    @BindView(R.id.repassword_et)
    EditText mRepasswordEt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_child_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // The checks run in order and stop at the first failure: empty, then length outside 8 to
        // 12 inclusive, then a mismatch. For example, a 7-character entry fails the length check,
        // while a 12-character entry passes it.
        if (TextUtils.isEmpty(mPasswordEt.getText().toString())) {
            ToastUtil.showToast("新密码不能为空");
            return;
        } else if (mPasswordEt.getText().toString().length() < 8 || mPasswordEt.getText().toString().length() > 12) {
            ToastUtil.showToast("密码必须为8-12位英文或数字");
            return;
        } else if (!mPasswordEt.getText().toString().equals(mRepasswordEt.getText().toString())) {
            ToastUtil.showToast("2次输入密码不同");
            return;
        }
        // Reached only when every check above has passed.
        encodePassword();
    }

    //密码编码
    private void encodePassword() {
        // The text is trimmed before it is sent for encoding.
        HttpApi.Instanse().getRegisterService(HttpActions.EDU_MESSAGER_S).encodePassword(mPasswordEt.getText().toString().trim())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.string());
                            // optString returns an empty string when the key is absent, so a reply
                            // without encodePassword counts as a failure.
                            String encoded = jsonObject.optString("encodePassword");
                            if (TextUtils.isEmpty(encoded)) {
                                ToastUtil.showToast("密码修改失败，请稍后再试");
                                return;
                            }
                            // The second request starts only when the first request produced a
                            // non-empty encoded value.
                            modifyPassword(encoded);
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("密码修改失败，请稍后再试");
                        }
                    }
                });
    }

    //修改密码
    private void modifyPassword(String password) {
        HashMap<String, Object> map = new HashMap<>();
        // The session id comes from the logged-in user, and the target account comes from the
        // launching intent's "userId" extra.
        map.put("usession_id", EyuApplication.I.getJyUser().getUsessionid());
        map.put("user_id", this.getIntent().getStringExtra("userId"));
        map.put("new_password", password);
        HttpApi.Instanse().getContactService().modifyPasswordByParent(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject mObject = new JSONObject(result.string());
                            // getString throws when code or message is absent. That lands in the
                            // catch below, which logs it and shows a failure toast.
                            String code = mObject.getString("code");
                            String message = mObject.getString("message");
                            // Only the exact code "000000" counts as success, and success closes
                            // the activity.
                            if ("000000".equals(code)) {
                                ToastUtil.showToast("密码修改成功！");
                                finish();
                            } else {
                                ToastUtil.showToast(message);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("密码修改失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The superclass handles the error first, and then a network failure toast
                        // is shown.
                        super.onError(e);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }
}
