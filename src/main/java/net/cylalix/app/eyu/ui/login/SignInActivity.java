/*
 * Decides at launch between going straight on and signing in. If the application already holds a
 * user, that user is logged into the IM and MainActivity opens without any layout being shown.
 * Otherwise the form is shown and the privacy policy is asked until it is confirmed once. The
 * button then runs two requests in a row: the login, whose result becomes the current user and is
 * written to preferences, and then the account's user info, after which the user is saved, logged
 * into the IM and MainActivity opened.
 */
package net.cylalix.app.eyu.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMManager;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.EyuPreference;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.entity.JyUserInfo;
import net.cylalix.app.eyu.recast.http.RetrofitClient;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.MainActivity;
import net.cylalix.app.eyu.ui.contact_v7.api.IContactService;
import net.cylalix.app.eyu.ui.dialog.PrivacyPolicyDialog;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.utils.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * The launcher: a saved user goes straight on to MainActivity; otherwise the privacy policy is
 * asked once, then the account signs in and its user info is fetched and saved. Either way the
 * user is logged into the IM first.
 */
public class SignInActivity extends BaseActivity {
    /**
     * Preference key whose value "1" marks the policy as confirmed; any other value, including
     * none, shows the dialog again on the next start.
     */
    private static final String PRIVACY_AGREED = "privacy_agreed";

    private EditText accountView;
    private EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return skips setContentView, so accountView and passwordView stay null on this
        // path and nothing after it may touch them.
        if (EyuApplication.I.getJyUser() != null) {
            loginIm(EyuApplication.I.getJyUser());
            openMain();
            return;
        }
        setContentView(R.layout.activity_sign_in);
        accountView = findViewById(R.id.sign_in_account);
        passwordView = findViewById(R.id.sign_in_password);
        accountView.setText(EyuPreference.I().getAccount());
        findViewById(R.id.sign_in_button).setOnClickListener(v -> signIn());
        // Cancelling the dialog closes the screen, so the app cannot be used without confirming;
        // confirming only stores the flag and leaves the form open.
        if (!"1".equals(EyuPreference.I().getString(PRIVACY_AGREED, ""))) {
            new PrivacyPolicyDialog(this, new PrivacyPolicyDialog.Listener() {
                @Override
                public void cancel() {
                    finish();
                }

                @Override
                public void confirm() {
                    EyuPreference.I().putString(PRIVACY_AGREED, "1");
                }
            }).show();
        }
    }

    private void signIn() {
        // The account is trimmed, but the password is taken as typed, so its spaces count; either
        // field being empty stops with a toast before any request is sent.
        String account = accountView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(this, getString(R.string.sign_in_no_account));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, getString(R.string.sign_in_no_password));
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        // The request runs on the io scheduler and its result arrives on the main thread, so
        // doOnNext may show toasts and start activities.
        RetrofitClient.getInstanse().initRetrofitModule(HttpActions.CONTACT_V7).create(IContactService.class)
                .login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>(this, getString(R.string.sign_in_progress), true) {
                    @Override
                    public void doOnNext(ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            // A non-OK code shows the server's message and stores nothing, so the
                            // user stays on the form.
                            if (!IContactService.RESPONSE_OK.equals(json.optString("code"))) {
                                ToastUtil.showToast(SignInActivity.this, json.optString("message"));
                                return;
                            }
                            JyUser user = JyUser.parseJSON(json.getJSONObject("result").toString());
                            // These values are written only after the OK code and a parsed result;
                            // a malformed result throws first, so nothing is stored and the
                            // generic failure toast shows.
                            EyuPreference.I().putString("account", account);
                            EyuPreference.I().putString("pwd", password);
                            EyuPreference.I().putString("usertype", user.getUsertype());
                            EyuPreference.I().putString("usessionid", user.getUsessionid());
                            // The user is set on the application before HttpApi is reset and
                            // before loadUserInfo, which reaches the server through
                            // HttpApi.Instanse().
                            EyuApplication.I.setJyUser(user);
                            HttpApi.resetInstanse();
                            // This is the second request; the account counts as signed in only
                            // once it succeeds.
                            loadUserInfo(user, account);
                        } catch (Exception e) {
                            ToastUtil.showToast(SignInActivity.this, getString(R.string.sign_in_failed));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber handles the error first, then the failure toast is
                        // added.
                        super.onError(t);
                        ToastUtil.showToast(SignInActivity.this, getString(R.string.sign_in_failed));
                    }
                });
    }

    /**
     * Fetches the account's user info. On success it attaches the info, saves the user object
     * under "eyu.user", logs into the IM and opens main; every failure path goes to
     * userInfoFailed.
     */
    private void loadUserInfo(JyUser user, String account) {
        HttpApi.Instanse().getContactService().getAccountUserInfo(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void doOnNext(ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            if (!IContactService.RESPONSE_OK.equals(json.optString("code"))) {
                                userInfoFailed(json.optString("message"));
                                return;
                            }
                            // Gson fills JyUserInfo from the "result" object by field name and
                            // skips keys it has no field for.
                            user.setUserInfo(new Gson().fromJson(json.getJSONObject("result").toString(), JyUserInfo.class));
                            EyuApplication.I.saveObject(user, "eyu.user");
                            loginIm(user);
                            openMain();
                        } catch (Exception e) {
                            userInfoFailed(getString(R.string.sign_in_failed));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        userInfoFailed(getString(R.string.sign_in_failed));
                    }
                });
    }

    /** Without its user info the account is not signed in. */
    private void userInfoFailed(String message) {
        // Undoes the setJyUser of the login step; the preferences written at that step stay as
        // they are.
        EyuApplication.I.setJyUser(null);
        ToastUtil.showToast(this, message);
    }

    /**
     * Logs the user into the IM under the identifier the chat code compares senders with (login
     * platform code + person id), kept as "identifier" for the IM's local storage.
     */
    private void loginIm(JyUser user) {
        // This is plain string concatenation: a code of "T" and a person id of "1024" give
        // "T1024", and a null part becomes the text "null".
        String identifier = user.getLoginPlatformCode() + user.getPersonid();
        EyuPreference.I().putString("identifier", identifier);
        TIMManager.getInstance().login(identifier, "", null);
    }

    private void openMain() {
        // Finishing here keeps Back on the main screen from returning to the sign-in screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
