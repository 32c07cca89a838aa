/*
 * Shows and edits one class's head teacher, with orgId from the intent. loadData fetches the head
 * teacher list into the shared member list, and tapping a member confirms and then removes it.
 * Adding works through the event bus: the picker page posts select_head_teacher, which this page
 * turns into a set request. Each successful change posts refresh_head_teacher and reloads. The
 * page registers with the bus in onCreate and unregisters in onDestroy.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.SelectCheckTeacherListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassHeadTeacherInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.SelectCheckTeacherListInfo;
import net.cylalix.app.eyu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班主任页面 (extra orgId: the class). 设置班主任 opens the head-teacher picker, whose pick becomes
 * the class's head teacher; tapping the head teacher removes it. Each change posts
 * refresh_head_teacher, on which the class, grade and set-each-class pages reload.
 */
public class ClassHeadTeacherDetailsActivity extends AppCompatActivity {

    /**
     * Read once in onCreate and used by every request this page makes.
     */
    private String orgId;
    /**
     * Built by EduRequest.memberList before loadData runs, because doOnNext fills it.
     */
    private SelectCheckTeacherListAdapter headTeacherListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_member_details);
        orgId = getIntent().getStringExtra("orgId");
        ((TextView) findViewById(R.id.tv_title)).setText("班主任");
        TextView tvAdd = findViewById(R.id.tv_add);
        tvAdd.setText("设置班主任");
        // The picker is started without expecting a result; its choice arrives as a
        // select_head_teacher event, which is why this page registers on the bus.
        tvAdd.setOnClickListener(v -> startActivity(new Intent(this, SelectHeadTeacherActivity.class)));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The remove callback sends user_id with the shared body; on success, changed refreshes
        // this page and notifies the others.
        headTeacherListAdapter = EduRequest.memberList(this, member -> {
            HashMap<String, Object> paramsMap = EduRequest.params(orgId);
            paramsMap.put("user_id", member.getId());
            EduRequest.send(this, HttpApi.Instanse().getContactService().deleteClassHeadTeacher(paramsMap), "移除成功", this::changed);
        });
        // Registered in onCreate, so the event from the picker reaches this page while the picker
        // is on top.
        EventBus.getDefault().register(this);
        loadData();
    }

    private void loadData() {
        // The query needs both the user's last top org and this class's id.
        HttpApi.Instanse().getContactService().getClassHeadTeacher(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id(), orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ClassHeadTeacherInfo>() {
                    @Override
                    public void doOnNext(ClassHeadTeacherInfo result) {
                        if (result.getCode().equals("000000")) {
                            List<SelectCheckTeacherListInfo> list = new ArrayList<>();
                            // Each member becomes an id/name pair, the same shape the remove
                            // callback reads back through getId.
                            for (ClassHeadTeacherInfo.ResultBean.MemberListBean member : result.getResult().getMember_list()) {
                                list.add(new SelectCheckTeacherListInfo(member.getUser_id(), member.getName()));
                            }
                            // setNewData replaces the whole list, so a removed member disappears
                            // after the reload.
                            headTeacherListAdapter.setNewData(list);
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts first so other pages reload, then reloads this page from the server rather than
     * editing the list locally.
     */
    private void changed() {
        EventBus.getDefault().post(new EventMessage("refresh_head_teacher"));
        loadData();
    }

    /** The picker's choice becomes the class's head teacher. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Other event types on the bus are ignored here.
        if ("select_head_teacher".equals(eventMessage.getEventType())) {
            HashMap<String, Object> paramsMap = EduRequest.params(orgId);
            paramsMap.put("user_id", eventMessage.getHeadTeacherId());
            EduRequest.send(this, HttpApi.Instanse().getContactService().setClassHeadTeacher(paramsMap), "设置成功", this::changed);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
