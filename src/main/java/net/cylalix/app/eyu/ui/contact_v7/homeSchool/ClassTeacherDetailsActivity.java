/*
 * Lists a class's subject teachers, with orgId from the intent, and lets the user add or remove
 * them. loadData fetches the first page of teachers into the shared member list; tapping one
 * confirms and sends a removal. Adding opens the teacher picker with the current list; the picker
 * posts select_teacher_list, and this page turns those ids into a single add request. Each
 * successful change posts refresh_teacher_list and reloads; the page is registered on the bus from
 * onCreate until onDestroy.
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
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassTeacherListInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.SelectCheckTeacherListInfo;
import net.cylalix.app.eyu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任课老师页面 (extra orgId: the class). 添加老师 opens the teacher picker with the class's teachers
 * ticked, and the teachers it hands back are added to the class; tapping a teacher removes it.
 * Each change posts refresh_teacher_list, on which the class, grade and set-each-class pages reload.
 */
public class ClassTeacherDetailsActivity extends AppCompatActivity {

    private String orgId;
    /**
     * Holds the loaded teachers; the add button also reads it to tell the picker who is already in
     * the class.
     */
    private SelectCheckTeacherListAdapter teacherListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_member_details);
        orgId = getIntent().getStringExtra("orgId");
        ((TextView) findViewById(R.id.tv_title)).setText("任课老师");
        TextView tvAdd = findViewById(R.id.tv_add);
        tvAdd.setText("添加老师");
        // The teachers loaded so far go to the picker as a parcelable list; before loadData
        // answers, that list is empty.
        tvAdd.setOnClickListener(v -> {
            Intent intent = new Intent(this, SelectTeacherActivity.class);
            // A copy: the picker adds its picks to the list it is given.
            intent.putParcelableArrayListExtra("select_teacher_list", new ArrayList<>(teacherListAdapter.getData()));
            startActivity(intent);
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Removal uses the shared body plus user_id; success triggers changed.
        teacherListAdapter = EduRequest.memberList(this, member -> {
            HashMap<String, Object> paramsMap = EduRequest.params(orgId);
            paramsMap.put("user_id", member.getId());
            // type all: every role, global: teacher managing the class, personal: head teacher
            paramsMap.put("type", "global");
            EduRequest.send(this, HttpApi.Instanse().getContactService().deleteClassTeacher(paramsMap), "移除成功", this::changed);
        });
        EventBus.getDefault().register(this);
        loadData();
    }

    private void loadData() {
        // Requests page 1 with 50 per page, so a class with more than 50 teachers shows only the
        // first 50.
        HttpApi.Instanse().getContactService().getClassTeacherList(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id(), orgId, 1, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ClassTeacherListInfo>() {
                    @Override
                    public void doOnNext(ClassTeacherListInfo result) {
                        // Any other code leaves the current list unchanged and shows the server's
                        // message.
                        if (result.getCode().equals("000000")) {
                            List<SelectCheckTeacherListInfo> list = new ArrayList<>();
                            for (ClassTeacherListInfo.ResultBean.MemberListBean member : result.getResult().getMember_list()) {
                                list.add(new SelectCheckTeacherListInfo(member.getUser_id(), member.getName()));
                            }
                            // The whole list is replaced, so a removal disappears once the reload
                            // arrives.
                            teacherListAdapter.setNewData(list);
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Other pages are notified before this one reloads from the server.
     */
    private void changed() {
        EventBus.getDefault().post(new EventMessage("refresh_teacher_list"));
        loadData();
    }

    /** The picker hands back the ticked teachers; they are added to the class as a comma-separated list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // An empty pick sends nothing. Events of any other type pass through untouched.
        if ("select_teacher_list".equals(eventMessage.getEventType()) && !eventMessage.getSelectCheckTeacherListInfoList().isEmpty()) {
            StringBuilder userIds = new StringBuilder();
            for (SelectCheckTeacherListInfo teacher : eventMessage.getSelectCheckTeacherListInfoList()) {
                // The separator is added only after the first id, so picks with ids 5 and 9 give
                // "5,9".
                userIds.append(userIds.length() > 0 ? "," : "").append(teacher.getId());
            }
            HashMap<String, Object> paramsMap = EduRequest.params(orgId);
            paramsMap.put("user_ids", userIds.toString());
            // One request adds all the picked teachers at once; the success toast and reload
            // happen once.
            EduRequest.send(this, HttpApi.Instanse().getContactService().addClassTeacher(paramsMap), "添加成功", this::changed);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
