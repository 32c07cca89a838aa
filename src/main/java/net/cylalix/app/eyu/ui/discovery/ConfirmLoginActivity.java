/*
 * Confirms or cancels a QR-code login for the signed-in user, and the "flag" intent extra chooses
 * between two flows. In the platform flow, confirm first fetches a ticket for the user's person
 * id, then sends it with the scanned token to baseUrl's sure endpoint; cancel calls the cancel
 * endpoint. In the education-assistant flow, confirm posts the stored credentials with the token
 * as loginFlag, and cancel just closes. Both confirm paths show a progress dialog and dismiss it
 * in their result callbacks. The user object read in onCreate must be present before either
 * confirm runs.
 */
package net.cylalix.app.eyu.ui.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dtr.zbar.scanqr.CaptureZbarActivity;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.EyuPreference;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.ConfirmLoginBean;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.log.Log;
import net.cylalix.app.eyu.manager.AbstractWebLoadManager;
import net.cylalix.app.eyu.manager.ConfirmLoginManager;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.register_new.moudle.TicketResponse;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.utils.MD5;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.edu.common.util.EmptyUtils;

import org.json.JSONObject;

public class ConfirmLoginActivity extends BaseActivity implements View.OnClickListener {
    public static final int FLAG_PLATFORM = 0;
    public static final int FLAG_EDUCATION_ASSISTANT = 1;
    private String baseUrl;
    private String picToken;
    private int flagPlatform;
    private JyUser jyUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_login);

        // A missing extra defaults to FLAG_PLATFORM. Only that flow reads baseUrl, which
        // confirmLogin and cancelLogin then use, while both flows read picToken.
        flagPlatform = getIntent().getIntExtra("flag", FLAG_PLATFORM);
        if (flagPlatform == FLAG_PLATFORM) {
            baseUrl = getIntent().getStringExtra("baseUrl");
            picToken = getIntent().getStringExtra("picToken");
        } else {
            picToken = getIntent().getStringExtra("picToken");
        }
        // The stored user supplies the person id, service URL and platform codes for both confirm
        // flows. They call its getters directly, so it must have been saved before this screen
        // opens.
        jyUser = (JyUser) EyuApplication.I.readObject("eyu.user");
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.leftBtn).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
            case R.id.leftBtn:
                // Backing out of a platform login tells the server to cancel, while the
                // education-assistant flow only closes the screen.
                if (flagPlatform == FLAG_PLATFORM) {
                    cancelLogin();
                } else {
                    finish();
                }
                break;
            case R.id.btn_confirm:
                Log.d("--------------flagPlatform:" + flagPlatform);
                if (flagPlatform == FLAG_PLATFORM) {
                    confirmLogin();
                } else {
                    confirmLoginEduAssistant();
                }
                break;
        }
        // Every click is reported to the analytics tracker after its branch has run, whichever
        // button it was.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void confirmLogin() {
        showDialog("正在登录");

        HashMap<String, String> map = new HashMap<>();
        map.put("persionId", jyUser.getPersonid());
        // Step one asks the register service at the user's own URL for a ticket for the user's
        // person id. The work runs on the io scheduler and results come back on the main thread.
        HttpApi.Instanse().getRegisterService(jyUser.getAamifUrl()).getTicketByPersonIdReq(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TicketResponse>(this) {
                    @Override
                    public void doOnNext(TicketResponse result) {

                        // Step two only follows when the result code is "000000" and the ticket is
                        // not empty. Any other code goes to onError with the server's desc
                        // appended.
                        if ("000000".equals(result.result)) {
                            if (!EmptyUtils.isEmpty(result.ticket)) {
                                ConfirmLoginManager manager = new ConfirmLoginManager();

                                manager
                                        .setOnWebLoadListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {

                                            @Override
                                            public void OnStart() {

                                            }

                                            @Override
                                            public void OnEnd(String result) {
                                                dismissdialog();
                                                try {
                                                    Gson mg = new Gson();
                                                    ConfirmLoginBean info = mg.fromJson(result,
                                                            ConfirmLoginBean.class);
                                                    // A code of 1 means the login was accepted and the
                                                    // screen closes. Parse errors land in the catch and
                                                    // show a generic failure toast without closing.
                                                    if (info.getCode() == 1) {
                                                        finish();
                                                    } else {
                                                        // Login rejected: show the reason and go back to scanning
                                                        ToastUtil.showToast(ConfirmLoginActivity.this, info.getMsg());
                                                        Intent intent = new Intent(ConfirmLoginActivity.this, CaptureZbarActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    ToastUtil.showToast(ConfirmLoginActivity.this, "登录失败");
                                                }
                                            }

                                            @Override
                                            public void OnError(String msg) {
                                                dismissdialog();
                                                ToastUtil.showToast(ConfirmLoginActivity.this, msg);
                                            }
                                        });

                                // Step two sends a GET to the sure endpoint with the fetched
                                // ticket and the scanned token, and OnEnd or OnError above handles
                                // the reply.
                                manager.startFormLoadGet(baseUrl + "/index.php?r=api/QRcode/sure&ticket=" + result.ticket + "&token=" + picToken, null);
                            }
                        } else {
                            onError(new Throwable("获取ticket失败：" + result.desc));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This override closes the progress dialog on stream errors and also on
                        // the ticket-code failure raised from doOnNext.
                        super.onError(e);
                        dismissdialog();
                    }
                });

    }

    private void cancelLogin() {
        ConfirmLoginManager manager = new ConfirmLoginManager();
        manager
                .setOnWebLoadListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {

                    @Override
                    public void OnStart() {

                    }

                    @Override
                    public void OnError(String error) {

                    }

                    @Override
                    public void OnEnd(String result) {
                        try {
                            Gson mg = new Gson();
                            ConfirmLoginBean info = mg.fromJson(result,
                                    ConfirmLoginBean.class);
                            info.getCode();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

        // The cancel request carries only the scanned token, with no ticket, and its reply changes
        // nothing on screen.
        manager.startFormLoadGet(baseUrl + "/index.php?r=api/QRcode/cancel&token=" + picToken, null);

        // finish() runs right after the request starts, so the activity closes without waiting for
        // the server's answer.
        finish();
    }

    private void confirmLoginEduAssistant() {
        showDialog("正在登录");

        Map<String, String> mapParams = new HashMap<String, String>();
        String pwd = EyuPreference.I().getPwd();
        // If a password is saved, the request sends the account and the upper-cased result of
        // MD5.getMD5String on that password. Otherwise it sends the stored third-party login type
        // and uid, each defaulting to an empty string.
        if (!TextUtils.isEmpty(pwd)) {
            mapParams.put("account", EyuPreference.I().getAccount());
            mapParams.put("password", MD5.getMD5String(pwd).toUpperCase());
        } else {
            String opertype = EyuPreference.I().getString("third_login_type", "");
            String thirdaccount = EyuPreference.I().getString("third_login_uid", "");
            mapParams.put("operType", opertype);
            mapParams.put("thirdAccount", thirdaccount);
        }

        mapParams.put("userPlatformCode", (jyUser.getPlatformCode()));
        mapParams.put("loginPlatformCode", (jyUser.getLoginPlatformCode()));
        // The scanned token is sent as loginFlag, which ties this confirmation to the QR code that
        // was read.
        mapParams.put("loginFlag", picToken);

        ConfirmLoginManager manager = new ConfirmLoginManager();
        manager
                .setOnWebLoadListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {

                    @Override
                    public void OnStart() {

                    }

                    @Override
                    public void OnEnd(String result) {
                        dismissdialog();
                        try {
                            JSONObject jObject = new JSONObject(result);
                            // Success here is a numeric result of 0, unlike the platform flow's
                            // code 1. Any other value shows resultDesc and leaves the screen open.
                            if (jObject.getInt("result") == 0) {
                                finish();
                            } else {
                                ToastUtil.showToast(ConfirmLoginActivity.this, jObject.getString("resultDesc"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(ConfirmLoginActivity.this, "登录失败");
                        }
                    }

                    @Override
                    public void OnError(String msg) {
                        dismissdialog();
                        ToastUtil.showToast(ConfirmLoginActivity.this, msg);
                    }
                });
        // Unlike the platform flow, this request goes through startJsonLoad to a fixed HttpActions
        // address instead of a GET built from baseUrl.
        manager.startJsonLoad(HttpActions.EDU_ASSINTANT_SCAN_LOGIN, mapParams);
    }
}
