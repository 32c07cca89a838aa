/*
 * Shows the name of one school organization level passed in by intent extras and lets the user
 * delete it after a confirmation dialog. onCreate reads the title, display text and org id, binds
 * the views, then fills the text view. When the dialog calls back, a delete request carries the
 * user's top org id, the org id and the session id. The reply is parsed on the main thread: the
 * success code posts two EventBus messages and closes the page, and any other code shows the
 * server's message.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.dialog.EditDeletePromptDialog;
import net.cylalix.app.eyu.utils.ToastUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校区 年级 班级编辑页面
 */
public class SchoolSectionEditActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it stays null until that call has run.
     */
    @BindView(R.id.tv_text)
    TextView tvText;

    /**
     * Text shown in tvText; this and the two fields below stay null when the intent or its extra
     * is absent.
     */
    private String editContent;
    /**
     * Appended to the fixed prefix to form the dialog's title, so a null value appears as the text
     * null.
     */
    private String typeTitle;
    /**
     * Sent as org_id in the delete request.
     */
    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_section_edit);
        Intent intent = getIntent();
        if (intent != null) {
            typeTitle = intent.getStringExtra("type_title");
            editContent = intent.getStringExtra("edit_content");
            orgId = intent.getStringExtra("orgId");
        }
        // Binding must come after setContentView, because views are looked up in the inflated
        // layout, and before initUI, which writes to tvText.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        tvText.setText(editContent);
    }

    @OnClick({R.id.iv_back, R.id.tv_delete, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_delete:
                // The request is sent only when the dialog invokes this listener; opening the
                // dialog changes nothing by itself.
                EditDeletePromptDialog.showDialog(getSupportFragmentManager(), "删除" + typeTitle, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        HashMap<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
                        paramsMap.put("org_id", orgId);
                        paramsMap.put("usession_id", EyuApplication.I.getJyUser().getUsessionid());
                        // Work runs on the io scheduler and results arrive on the main thread, so
                        // the toasts, event posts and finish below run on the UI thread.
                        HttpApi.Instanse().getContactService().deleteEdu(paramsMap)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<ResponseBody>(SchoolSectionEditActivity.this, true) {
                                    @Override
                                    public void doOnNext(ResponseBody resultBody) {
                                        try {
                                            // string() reads the whole body; a read failure goes
                                            // to the IOException branch.
                                            JSONObject resultJson = new JSONObject(resultBody.string());
                                            String code = resultJson.getString("code");
                                            // message is read before the code is checked, so a
                                            // reply without message throws JSONException and shows
                                            // the failure toast even when code is the success
                                            // value.
                                            String message = resultJson.getString("message");
                                            if ("000000".equals(code)) {
                                                ToastUtil.showToast("删除成功");
                                                // Both events go to any subscriber registered on the
                                                // default EventBus before this page finishes.
                                                EventBus.getDefault().post(new EventMessage("remove_school_section_fragment"));
                                                EventBus.getDefault().post(new EventMessage("refresh_school_section_list"));
                                                SchoolSectionEditActivity.this.finish();
                                            } else {
                                                ToastUtil.showToast(message);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // Malformed JSON or a missing key ends here with a
                                            // generic retry toast.
                                            ToastUtil.showToast("删除失败，请稍后再试");
                                        } catch (IOException e) {
                                            // A body read failure is only logged; the user sees no
                                            // toast.
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The base subscriber's error handling runs first, then
                                        // the network error toast.
                                        super.onError(e);
                                        ToastUtil.showToast("当前网络异常，请稍后再试");
                                    }
                                });
                        // Tracking runs right after subscribing, before the asynchronous request
                        // has a result, so it records the tap whatever the outcome.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
