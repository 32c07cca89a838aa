/*
 * Shows one linked child account, identified by the userId and name extras, with its avatar, and
 * lets the user open password change or remove the link. initViews reads the extras and loads the
 * avatar. Clicks go through onViewClicked. The unlink path first asks for confirmation in a
 * dialog, then sends the request on an I/O thread and handles the reply on the main thread.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.base.BaseAppCompatActivity;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.dialog.EditDeletePromptDialog;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.widget.RoundedImageView;
import net.cylalix.edu.common.imageloader.GlideLoader;

public class EditChildActivity extends BaseAppCompatActivity {


    @BindView(R.id.iv_icon)
    RoundedImageView mIvIcon;
    @BindView(R.id.ll_modify_password)
    LinearLayout mLlModifyPassword;
    /**
     * Account id from the launching intent. It is used in the avatar URL, the password screen
     * extra and the unlink request.
     */
    private String userId;
    private String name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_child;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The caller must supply both extras; nothing here checks them.
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");
        // The avatar is fetched by appending userId to a fixed query URL, and the placeholder is
        // shown while it loads.
        GlideLoader.with(this).load(HttpActions.QUERYHEADBYID + userId)
                .placeholder(R.drawable.ico_user_default_small)
                .diskCacheStrategy(0)
                .into(mIvIcon);
        JyUser jyUser = EyuApplication.I.getJyUser();
        // The password row appears only when the current user's isUseContact7 flag is set.
        // Otherwise GONE removes it from the layout entirely.
        mLlModifyPassword.setVisibility(jyUser.isUseContact7() ? View.VISIBLE : View.GONE);
    }


    @OnClick({R.id.ll_modify_password, R.id.tv_relieve_association,
            R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_modify_password:
                startActivity(new Intent(that,
                        ModifyPasswordActivity.class).putExtra("userId", userId));
                break;
            case R.id.tv_relieve_association:
                // Nothing is sent on the click itself. The request runs only from the dialog's
                // confirm callback.
                EditDeletePromptDialog.showDialog(getSupportFragmentManager(), name,
                        v -> {
                            unbind();
                        }
                );
                break;
        }
    }

    /**
     * Unlinks personid = userId using the session id and service base URL of the user object saved
     * under the "eyu.user" key.
     */
    private void unbind() {
        JyUser jyUser = (JyUser) EyuApplication.I.readObject("eyu.user");
        Map<String, String> map = new HashMap<>();
        map.put("usessionid", jyUser.getUsessionid());
        map.put("personid", userId);
        // Network work runs on the I/O scheduler and the reply arrives on the main thread.
        // doOnNext needs the main thread because it shows toasts and may finish the activity.
        HttpApi.Instanse().getRegisterService2(jyUser.getAamifUrl()).unbind(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Map<String, String>>(this) {
                    @Override
                    public void doOnNext(Map<String, String> stringStringMap) {
                        // The reply's result code picks the outcome. Only the first code counts as
                        // success, and success closes this screen. Three known error codes each
                        // get their own toast. Every other value, including a missing one (get
                        // returns null), falls through to the generic failure toast.
                        String result = stringStringMap.get("result");
                        if ("000000".equals(result)) {
                            ToastUtil.showToast("解除关联成功");
                            EditChildActivity.this.finish();
                        } else if ("301001".equals(result)) {
                            ToastUtil.showToast("用户不存在");
                        } else if ("301052".equals(result)) {
                            ToastUtil.showToast("没有关联该用户");
                        } else if ("301999".equals(result)) {
                            ToastUtil.showToast("当前会话已失效");
                        } else {
                            ToastUtil.showToast("解除关联失败");
                        }
                    }
                });
    }
}
