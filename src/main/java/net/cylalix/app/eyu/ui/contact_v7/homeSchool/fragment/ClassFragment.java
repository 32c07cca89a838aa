/*
 * Shows one grade's classes and its student, parent and teacher totals, and opens screens to edit
 * the grade or create a class. newInstance puts the values into the fragment arguments, and
 * onViewCreated reads them back and starts two HTTP requests on an io thread whose results are
 * handled on the main thread. The class list is filtered by the first three characters of the
 * grade name before it reaches the adapter. The fragment is subscribed to the default EventBus
 * from onCreate to onDestroy. Tapping a class posts an event naming that class, and refresh events
 * posted elsewhere trigger a reload or a title update.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.GradeEditActivity;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.NewCreateClassActivity;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.ClassListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduChildListInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduUserTotalNumInfo;
import net.cylalix.app.eyu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassFragment extends Fragment {
    @BindView(R.id.tv_grade_name)
    TextView tvGradeName;
    @BindView(R.id.tv_student_num)
    TextView tvStudentNum;
    @BindView(R.id.tv_parent_num)
    TextView tvParentNum;
    @BindView(R.id.tv_teacher_num)
    TextView tvTeacherNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private Unbinder unbinder;
    private ClassListAdapter classListAdapter;
    /**
     * Reused across reloads: it is cleared and refilled in place, then handed to the adapter each
     * time.
     */
    private List<EduChildListInfo.ResultBean.ListBean> classList = new ArrayList<>();
    /**
     * These four are set only from the arguments in onViewCreated. orgName serves both as the
     * shown grade title and as the source of the class filter prefix.
     */
    private String orgId;
    private String orgName;
    private String schoolId;
    private String schoolSectionName;

    /**
     * The list filter and the new-class screen both use the first three characters of orgName,
     * or all of a shorter one.
     */
    public static ClassFragment newInstance(String orgId, String orgName, String schoolId, String schoolSectionName) {
        // The values travel in the argument Bundle, so they survive when the system re-creates the
        // fragment through its no-argument constructor.
        ClassFragment classFragment = new ClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putString("orgName", orgName);
        bundle.putString("schoolId", schoolId);
        bundle.putString("schoolSectionName", schoolSectionName);
        classFragment.setArguments(bundle);
        return classFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is tied to onCreate and onDestroy, not to the view, so events can arrive
        // while no view exists. The handler checks getView for that case.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_class, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, all four fields stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orgId = bundle.getString("orgId");
            orgName = bundle.getString("orgName");
            schoolId = bundle.getString("schoolId");
            schoolSectionName = bundle.getString("schoolSectionName");
        }
        // The full orgName is shown here, not the three-character prefix.
        tvGradeName.setText(orgName);

        // Both requests are only started here. Their results are posted to the main thread, so
        // they are applied after this call, and therefore after initRecyclerView below has run.
        loadData();
        initRecyclerView();
        // Reports view creation to the Sensors Data analytics helper. The instrumented overrides
        // at the end do the same for hide, resume and visibility changes.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    private void loadData() {
        // The org_id sent is the signed-in user's last top org id, taken from the application
        // user, not this fragment's orgId. school_id comes from the arguments.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        paramsMap.put("school_id", schoolId);
        paramsMap.put("org_type", "7");
        HttpApi.Instanse().getContactService().getEduChildList(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EduChildListInfo>() {
                    @Override
                    public void doOnNext(EduChildListInfo eduChildListInfo) {
                        // Only the code "000000" counts as success. Any other code shows the
                        // server's message as a toast and leaves the list unchanged.
                        if (eduChildListInfo.getCode().equals("000000")) {
                            List<EduChildListInfo.ResultBean.ListBean> allClassList = eduChildListInfo.getResult().getList();
                            //数据不为null
                            if (allClassList != null) {
                                // Clearing before the loop keeps a reload from showing a class
                                // twice.
                                classList.clear();
                                for (int i = 0; i < allClassList.size(); i++) {
                                    // Keeps a class only if the first three characters of its name
                                    // match the grade's. For example, grade "ABCD" keeps "ABC-1"
                                    // and drops "ABX-1". A class name shorter than three
                                    // characters is dropped.
                                    if (allClassList.get(i).getOrg_name().startsWith(orgName.substring(0, Math.min(3, orgName.length())))) {
                                        classList.add(allClassList.get(i));
                                    }
                                }
                                // The same list object is passed on every load, so the adapter
                                // always shows the latest filtered result.
                                classListAdapter.setNewData(classList);
                            }
                        } else {
                            //请求数据错误状态
                            ToastUtil.showToast(eduChildListInfo.getMessage());
                        }
                    }
                });

        //获取学生家长教师总数
        HttpApi.Instanse().getContactService().getEduUserTotal(orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EduUserTotalNumInfo>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void doOnNext(EduUserTotalNumInfo eduUserTotalNumInfo) {
                        // The totals request can finish after onDestroyView has unbound the views.
                        // This check stops writes to TextViews that unbind has nulled.
                        if (getView() == null) {
                            return;
                        }
                        if (eduUserTotalNumInfo.getCode().equals("000000")) {
                            // Each count is shown with a fixed Chinese suffix. A non-success code
                            // leaves the previous text in place.
                            tvStudentNum.setText(eduUserTotalNumInfo.getResult().getStudent_count() + "位学生");
                            tvParentNum.setText(eduUserTotalNumInfo.getResult().getParent_count() + "位家长");
                            tvTeacherNum.setText(eduUserTotalNumInfo.getResult().getTeacher_count() + "位老师");
                        }
                    }
                });


    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, this list does not take part in a parent's nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        classListAdapter = new ClassListAdapter(R.layout.item_class_list);
        recyclerView.setAdapter(classListAdapter);
        classListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setEventType("enter_classes_details_fragment");
                // requireNonNull throws at once if there is no item at the position, instead of
                // posting a null id.
                eventMessage.setOrgId(Objects.requireNonNull(classListAdapter.getItem(position)).getOrg_id());
                eventMessage.setOrgName(Objects.requireNonNull(classListAdapter.getItem(position)).getOrg_name());
                // This fragment's own handler below ignores this event type, so acting on it is
                // left to other subscribers.
                EventBus.getDefault().post(eventMessage);
            }
        });
    }

    /**
     * ButterKnife attaches this handler to both ids during the bind in onCreateView.
     */
    @OnClick({R.id.layout_edit, R.id.tv_new_create_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_edit:
                //编辑年级
                Intent gradeEditIntent = new Intent(getActivity(), GradeEditActivity.class);
                // The grade editor receives the full orgName as the text to edit, with
                // schoolSectionName and a fixed title alongside it.
                gradeEditIntent.putExtra("orgId", orgId);
                gradeEditIntent.putExtra("edit_content", orgName);
                gradeEditIntent.putExtra("type_title", "年级");
                gradeEditIntent.putExtra("schoolSectionName", schoolSectionName);
                startActivity(gradeEditIntent);
                break;
            case R.id.tv_new_create_class:
                //新建班级
                Intent newCreateClassIntent = new Intent(getActivity(), NewCreateClassActivity.class);
                newCreateClassIntent.putExtra("orgId", orgId);
                newCreateClassIntent.putExtra("grade_name", orgName.substring(0, Math.min(3, orgName.length())));
                startActivity(newCreateClassIntent);
                break;
        }
    }

    /**
     * Runs on the main thread whatever thread posted the event. Events that arrive after the view
     * is destroyed are dropped, because the bound views are null by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        if (getView() == null) {
            return;
        }
        // Four of the refresh types rerun both requests. refresh_grade_name only changes the title
        // text and leaves orgName unchanged, so the filter and both intents keep using the old
        // name.
        if (eventMessage.getEventType().equals("refresh_class_list")) {
            loadData();
        } else if (eventMessage.getEventType().equals("refresh_grade_name")) {
            tvGradeName.setText(eventMessage.getGradeName());
        } else if (eventMessage.getEventType().equals("refresh_head_teacher")) {
            loadData();
        } else if (eventMessage.getEventType().equals("refresh_teacher_list")) {
            loadData();
        } else if (eventMessage.getEventType().equals("refresh_student_list")) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why the callbacks above check getView before
        // touching them.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, this stops EventBus from holding the fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
