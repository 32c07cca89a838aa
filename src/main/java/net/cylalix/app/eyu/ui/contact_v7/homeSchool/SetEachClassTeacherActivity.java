/*
 * Shows each class of the user's top organization with its education stage, head teachers and
 * teachers, and lets the user open the head-teacher or teacher screen for a class. loadData
 * fetches the class list, builds one row object per class, and for each class starts three
 * separate requests whose answers fill that row in place and redraw the list. After a delay that
 * grows with the class count, the rows go to the adapter and the loading dialog closes. EventBus
 * refresh events clear the rows and run loadData again. onCreate registers with EventBus and
 * onDestroy unregisters, so events only arrive while the screen exists.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.SettingEachClassListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassHeadTeacherInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassTeacherListInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduChildListInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduDetailsInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.SetEachClassTeacherListInfo;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置各班老师
 */
public class SetEachClassTeacherActivity extends AppCompatActivity {

    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;//学校名称

    @BindView(R.id.switch_btn)
    CheckBox switchBtn;//增加老师管班权限开关

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;//设置各班老师---列表

    /**
     * Holds one row per class. Each class list loadData receives clears it before appending, so
     * overlapping reloads do not repeat rows.
     */
    private List<SetEachClassTeacherListInfo> setEachClassTeacherList = new ArrayList<>();
    /**
     * Created in initRecyclerView; every network callback in loadData uses it to hand over rows or
     * redraw them.
     */
    private SettingEachClassListAdapter settingEachClassListAdapter;
    /**
     * Shown in initUI; loadData closes it after the delay on success, on a non-success code, or on
     * a request error.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_each_class_teacher);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initUI();
        // loadData runs before initRecyclerView creates the adapter, but its answers are delivered
        // through the main-thread scheduler, so they run after onCreate returns and the adapter
        // already exists.
        loadData();
        initRecyclerView();
    }

    //初始化UI
    private void initUI() {
        // The same last top organization whose id loadData sends as org_id and as the first
        // argument of the per-class teacher requests.
        tvSchoolName.setText(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_name());//学校名称

        //增加老师管班权限开关
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener only reports the tap to analytics; the checked state is not read
                // anywhere in this class.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        loadingDialog = new LoadingDialog(this, R.style.Loading);
        loadingDialog.setMessage("请稍后...");
        // Guards against showing the same dialog twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    //加载班级列表
    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // Asks for the classes under the user's last top organization, passing the fixed org_type
        // "7".
        map.put("org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        map.put("org_type", "7");
        HttpApi.Instanse().getContactService().getEduChildList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EduChildListInfo>() {
                    @Override
                    public void doOnNext(EduChildListInfo result) {
                        // "000000" is the success code; any other code shows the server's message
                        // and closes the dialog without building rows.
                        if (result.getCode().equals("000000")) {
                            // The clear is needed because a refresh event can start a second
                            // loadData while the rows from the first are still held.
                            setEachClassTeacherList.clear();
                            List<EduChildListInfo.ResultBean.ListBean> list = result.getResult().getList();
                            for (int i = 0; i < list.size(); i++) {
                                // Final so that the three callbacks below can fill this same row
                                // after it has already been added to the list.
                                final SetEachClassTeacherListInfo info = new SetEachClassTeacherListInfo();
                                info.setClassName(list.get(i).getOrg_name());
                                info.setOrgId(list.get(i).getOrg_id());

                                //请求获取教育段
                                HttpApi.Instanse().getContactService().getEduDetailsInfo(list.get(i).getOrg_id())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber<EduDetailsInfo>() {
                                            @Override
                                            public void doOnNext(EduDetailsInfo result) {
                                                if (result.getCode().equals("000000")) {
                                                    // Maps 3 to kindergarten, 0 to primary school, 1 to
                                                    // junior high and 2 to senior high; any other value
                                                    // leaves the stage unset, and the row shows no
                                                    // stage.
                                                    if (result.getResult().getPeriod_type() == 3) {
                                                        info.setPeriodType("幼儿园");
                                                    } else if (result.getResult().getPeriod_type() == 0) {
                                                        info.setPeriodType("小学");
                                                    } else if (result.getResult().getPeriod_type() == 1) {
                                                        info.setPeriodType("初中");
                                                    } else if (result.getResult().getPeriod_type() == 2) {
                                                        info.setPeriodType("高中");
                                                    }
                                                    // An answer after the rows are shown redraws them.
                                                    settingEachClassListAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });

                                //请求获取班主任列表
                                HttpApi.Instanse().getContactService().getClassHeadTeacher(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id(), list.get(i).getOrg_id())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber<ClassHeadTeacherInfo>() {
                                            @Override
                                            public void doOnNext(ClassHeadTeacherInfo result) {
                                                if (result.getCode().equals("000000")) {
                                                    // Stores the head-teacher members on the row and
                                                    // redraws, so head teachers appear whenever this
                                                    // answer arrives, before or after the rows are
                                                    // handed to the adapter.
                                                    ClassHeadTeacherInfo.ResultBean classHeadTeacherInfo = result.getResult();
                                                    List<ClassHeadTeacherInfo.ResultBean.MemberListBean> member_list = classHeadTeacherInfo.getMember_list();
                                                    info.setHeadTeacherList(member_list);
                                                    settingEachClassListAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });

                                //请求获取老师列表
                                HttpApi.Instanse().getContactService().getClassTeacherList(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id(), list.get(i).getOrg_id(), 1, 50)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber<ClassTeacherListInfo>() {
                                            @Override
                                            @SuppressLint("SetTextI18n")
                                            public void doOnNext(ClassTeacherListInfo result) {
                                                if (result.getCode().equals("000000")) {
                                                    // Stores the teacher members from the request made
                                                    // with the fixed arguments 1 and 50, then redraws
                                                    // the list.
                                                    List<ClassTeacherListInfo.ResultBean.MemberListBean> member_list = result.getResult().getMember_list();
                                                    info.setTeacherList(member_list);
                                                    settingEachClassListAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });

                                // The row is added at once, before any of its three answers
                                // arrive, so the list order follows the class list order no matter
                                // which answers return first.
                                setEachClassTeacherList.add(info);
                            }

                            //创建定时器
                            Flowable.timer(setEachClassTeacherList.size() * 100, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<Long>() {
                                        @Override
                                        public void doOnNext(Long result) {
                                            // Runs after 100 ms per class, e.g. 12 classes wait
                                            // 1200 ms and an empty class list hands over an empty
                                            // list at once; answers that arrive later still show
                                            // through notifyDataSetChanged.
                                            settingEachClassListAdapter.setNewData(setEachClassTeacherList);
                                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                                loadingDialog.dismiss();
                                            }
                                        }
                                    });

                        } else {
                            // On a non-success code no rows are built, and the rows already held
                            // stay as they are.
                            ToastUtil.showToast(result.getMessage());
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Lets the base subscriber handle the error first, then closes the dialog
                        // so the screen is not stuck behind it.
                        super.onError(t);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; rows are only supplied by the timer callback in loadData.
        settingEachClassListAdapter = new SettingEachClassListAdapter(R.layout.item_setting_each_class_list);
        recyclerView.setAdapter(settingEachClassListAdapter);
        settingEachClassListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both the add and view-all areas for head teachers open the same head-teacher
                // screen, and both teacher areas open the same teacher screen; each passes the
                // tapped row's org id as "orgId".
                if (view.getId() == R.id.item_layout_add_head_teacher) {

                    //添加班主任
                    Intent intent = new Intent(SetEachClassTeacherActivity.this, ClassHeadTeacherDetailsActivity.class);
                    // requireNonNull throws if the adapter has no item at the tapped position.
                    intent.putExtra("orgId", Objects.requireNonNull(settingEachClassListAdapter.getItem(position)).getOrgId());
                    SetEachClassTeacherActivity.this.startActivity(intent);
                } else if (view.getId() == R.id.item_layout_add_teacher) {

                    //添加老师
                    Intent intent = new Intent(SetEachClassTeacherActivity.this, ClassTeacherDetailsActivity.class);
                    intent.putExtra("orgId", Objects.requireNonNull(settingEachClassListAdapter.getItem(position)).getOrgId());
                    SetEachClassTeacherActivity.this.startActivity(intent);
                } else if (view.getId() == R.id.item_layout_head_teacher) {

                    //查看全部---班主任
                    Intent intent = new Intent(SetEachClassTeacherActivity.this, ClassHeadTeacherDetailsActivity.class);
                    intent.putExtra("orgId", Objects.requireNonNull(settingEachClassListAdapter.getItem(position)).getOrgId());
                    SetEachClassTeacherActivity.this.startActivity(intent);
                } else if (view.getId() == R.id.item_layout_teacher) {

                    //查看全部---老师
                    Intent intent = new Intent(SetEachClassTeacherActivity.this, ClassTeacherDetailsActivity.class);
                    intent.putExtra("orgId", Objects.requireNonNull(settingEachClassListAdapter.getItem(position)).getOrgId());
                    SetEachClassTeacherActivity.this.startActivity(intent);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.layout_teacher_management_class, R.id.layout_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回

                // Back closes the screen without further action.
                finish();

                break;
            case R.id.layout_teacher_management_class://增加老师管班权限

                // Toggling the box also fires its change listener, so a tap on the whole row is
                // reported to analytics like a tap on the box.
                switchBtn.toggle();

                break;
            case R.id.layout_save://保存

                // Save closes the screen in the same way as back.
                finish();

                break;
        }
    }

    /**
     * EventBus事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Both refresh types clear the rows and reload everything; any other event type is
        // ignored.
        switch (eventMessage.getEventType()) {
            case "refresh_head_teacher": {
                //清空列表
                setEachClassTeacherList.clear();
                //刷新列表
                loadData();
                break;
            }
            case "refresh_teacher_list": {
                //清空列表
                setEachClassTeacherList.clear();
                //刷新列表
                loadData();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so this activity gets no events after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
