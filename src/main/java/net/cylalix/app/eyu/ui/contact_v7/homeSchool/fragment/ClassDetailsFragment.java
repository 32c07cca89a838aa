/*
 * Shows one class's details: its name, the counts of students, parents and teachers, the head
 * teacher, a teacher summary and the student rows, and opens the screens that add or edit them.
 * The class id and name come in as fragment arguments from newInstance and are read in
 * onViewCreated, and every request and navigation Intent uses that id. loadData sends four
 * independent requests on the io scheduler and applies each answer on the main thread. Later
 * EventBus messages re-run the matching request plus the totals request. EventBus registration
 * lasts from onCreate to onDestroy, but the bound views exist only from onCreateView to
 * onDestroyView, so every callback checks getView() first.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.AddStudentParentActivity;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.ClassEditActivity;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.ClassHeadTeacherDetailsActivity;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.ClassTeacherDetailsActivity;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.StudentParentListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassHeadTeacherInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassStudentListInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassTeacherListInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduUserTotalNumInfo;
import net.cylalix.app.eyu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All on-screen state is written by network callbacks and event handlers. The bound view fields
 * are valid only while the ButterKnife binding made in onCreateView is live.
 */
@SuppressWarnings("all")
public class ClassDetailsFragment extends Fragment {

    /**
     * ButterKnife fills these fields in onCreateView and clears them again in onDestroyView. For
     * the head teacher, the teachers and the students, the code shows either the add panel or the
     * filled panel and hides the other.
     */
    @BindView(R.id.tv_add_student_parent)
    TextView tvAddStudentParent;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_student_num)
    TextView tvStudentNum;
    @BindView(R.id.tv_parent_num)
    TextView tvParentNum;
    @BindView(R.id.tv_teacher_num)
    TextView tvTeacherNum;
    @BindView(R.id.layout_head_teacher)
    RelativeLayout layoutHeadTeacher;
    @BindView(R.id.layout_teacher)
    RelativeLayout layoutTeacher;
    @BindView(R.id.student_parent_recycler_view)
    RecyclerView studentParentRecyclerView;
    @BindView(R.id.layout_add_student_parent)
    RelativeLayout layoutAddStudentParent;
    @BindView(R.id.layout_add_head_teacher)
    RelativeLayout layoutAddHeadTeacher;
    @BindView(R.id.layout_add_teacher)
    RelativeLayout layoutAddTeacher;
    /**
     * The two divider lines switch together with the teacher panels, so only the divider under the
     * visible teacher row is shown.
     */
    @BindView(R.id.line_layout_teacher)
    View lineLayoutTeacher;
    @BindView(R.id.line_layout_add_teacher)
    View lineLayoutAddTeacher;
    @BindView(R.id.iv_head_teacher_avatar)
    ImageView ivHeadTeacherAvatar;
    @BindView(R.id.iv_teacher_avatar)
    ImageView ivTeacherAvatar;
    @BindView(R.id.tv_head_teacher_name)
    TextView tvHeadTeacherName;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    /**
     * Returned by ButterKnife.bind in onCreateView and used once, in onDestroyView. It is null
     * until the view has been created.
     */
    private Unbinder unbinder;
    /**
     * orgId goes into every request and every Intent. orgName starts as the argument value, is
     * replaced when a refresh_class_name event arrives, and is the value the edit screen receives.
     */
    private String orgId,orgName;
    /**
     * Created in initRecyclerView. The student callbacks call setNewData on it, and the item
     * listener reads rows from it by position.
     */
    private StudentParentListAdapter studentParentListAdapter;

    /**
     * Stores both values under the keys orgId and orgName, which are the keys onViewCreated reads,
     * so renaming a key on one side only leaves the fields null. The framework keeps arguments
     * when it recreates the fragment, which constructor parameters would not survive.
     */
    public static ClassDetailsFragment newInstance(String orgId,String orgName) {
        ClassDetailsFragment classDetailsFragment = new ClassDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putString("orgName", orgName);
        classDetailsFragment.setArguments(bundle);
        return classDetailsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive before onCreateView
        // or after onDestroyView. onEventMainThread returns early in those windows.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_details, container, false);
        // Binds the @BindView fields and the @OnClick handler to this layout. The returned
        // Unbinder is kept so onDestroyView can release the binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read each time a view is created. If none were set, orgId and orgName keep
        // their previous values, which are null on the first pass, and loadData passes that null
        // on.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orgId = bundle.getString("orgId");
            orgName = bundle.getString("orgName");
        }
        tvClassName.setText(orgName);
        // loadData runs before initRecyclerView, yet the student callback uses the adapter. This
        // works because the main-thread scheduler posts the results, so they arrive only after
        // this method has returned and the adapter exists.
        loadData();
        initRecyclerView();
        // Reports the view creation to the analytics helper once the fragment's own setup is done.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Sends four independent requests: totals, head teacher, teachers and students. They can
     * complete in any order, and each one writes only to its own views. Unlike the event
     * refreshes, an empty member list here changes nothing, so the panels stay in the state the
     * layout starts them in.
     */
    private void loadData() {
        //学生家长老师总数
        HttpApi.Instanse().getContactService().getEduUserTotal(orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EduUserTotalNumInfo>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void doOnNext(EduUserTotalNumInfo result) {
                        // A response can arrive after onDestroyView, when unbind has already
                        // cleared the bound fields. Returning here keeps the code from writing to
                        // them.
                        if (getView() == null) {
                            return;
                        }
                        // The counts change only when the code equals "000000". Any other code
                        // keeps the previous counts and, unlike the three list requests, shows no
                        // toast. Each count is joined with a fixed suffix, so a student_count of
                        // 30 shows as 30 followed by that suffix.
                        if (result.getCode().equals("000000")) {
                            tvStudentNum.setText(result.getResult().getStudent_count() + "位学生");
                            tvParentNum.setText(result.getResult().getParent_count() + "位家长");
                            tvTeacherNum.setText(result.getResult().getTeacher_count() + "位老师");
                        }
                    }
                });

        //班主任信息
        HttpApi.Instanse().getContactService().getClassHeadTeacher(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id(), orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ClassHeadTeacherInfo>() {
                    // The head teacher request passes the last top org id of the current
                    // application user together with this class's id. Only the first returned
                    // member is shown.
                    @Override
                    public void doOnNext(ClassHeadTeacherInfo result) {
                        if (getView() == null) {
                            return;
                        }
                        if (result.getCode().equals("000000")) {
                            ClassHeadTeacherInfo.ResultBean resultBean = result.getResult();
                            List<ClassHeadTeacherInfo.ResultBean.MemberListBean> memberList = resultBean.getMember_list();
                            // An empty list leaves the add panel as the layout defines it. Only
                            // the refresh handler switches back to the add panel.
                            if (memberList.size() > 0) {
                                ClassHeadTeacherInfo.ResultBean.MemberListBean memberListBean = memberList.get(0);
                                layoutAddHeadTeacher.setVisibility(View.GONE);
                                layoutHeadTeacher.setVisibility(View.VISIBLE);
                                tvHeadTeacherName.setText(memberListBean.getName());
                            }
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                });

        //老师信息
        HttpApi.Instanse().getContactService().getClassTeacherList(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id(), orgId, 1, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ClassTeacherListInfo>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void doOnNext(ClassTeacherListInfo result) {
                        if (getView() == null) {
                            return;
                        }
                        if (result.getCode().equals("000000")) {
                            List<ClassTeacherListInfo.ResultBean.MemberListBean> memberList = result.getResult().getMember_list();
                            if (memberList.size() > 0) {
                                // The add row, the filled row and their two divider lines switch
                                // as a set, so exactly one teacher row and its divider end up
                                // visible.
                                layoutAddTeacher.setVisibility(View.GONE);
                                lineLayoutAddTeacher.setVisibility(View.GONE);
                                layoutTeacher.setVisibility(View.VISIBLE);
                                lineLayoutTeacher.setVisibility(View.VISIBLE);
                                // The summary joins the first member's name with the list size. A
                                // first name Li with three members gives "Li等3位老师".
                                tvTeacherName.setText(memberList.get(0).getName() + "等" + memberList.size() + "位老师");
                            }
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                });

        //学生信息
        HttpApi.Instanse().getContactService().getClassStudentList(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id(), orgId, 1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ClassStudentListInfo>() {
                    @Override
                    public void doOnNext(ClassStudentListInfo result) {
                        if (getView() == null) {
                            return;
                        }
                        if (result.getCode().equals("000000")) {
                            List<ClassStudentListInfo.ResultBean.MemberListBean> memberList = result.getResult().getMember_list();
                            // When there are members, the add panel is hidden, the header add link
                            // and the list are shown, and setNewData replaces the adapter's rows
                            // with this response's members.
                            if (memberList.size() > 0) {
                                layoutAddStudentParent.setVisibility(View.GONE);
                                tvAddStudentParent.setVisibility(View.VISIBLE);
                                studentParentRecyclerView.setVisibility(View.VISIBLE);
                                studentParentListAdapter.setNewData(memberList);
                            }
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Nested scrolling is turned off, so the list does not take part in nested scrolling with its
     * parent. setHasFixedSize tells the RecyclerView that adapter changes do not change its own
     * size.
     */
    private void initRecyclerView() {
        studentParentRecyclerView.setHasFixedSize(true);
        studentParentRecyclerView.setNestedScrollingEnabled(false);
        studentParentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        studentParentListAdapter = new StudentParentListAdapter(R.layout.item_student_parent_list);
        studentParentRecyclerView.setAdapter(studentParentListAdapter);
        // Child clicks reach this listener only for views the adapter registers. Only item_edit is
        // acted on, and any other id falls through to the default branch.
        studentParentListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_edit:
                        // The edit action reuses the add screen but also passes the row's user id
                        // from getItem(position), which the other add entries leave out. The class
                        // name comes from the TextView, which a refresh_class_name event keeps
                        // equal to orgName.
                        Intent intent = new Intent(getActivity(), AddStudentParentActivity.class);
                        intent.putExtra("orgId", orgId);
                        intent.putExtra("className", tvClassName.getText().toString());
                        intent.putExtra("userId", studentParentListAdapter.getItem(position).getUser_id());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * One handler covers seven bound views and dispatches on the view id. The filled and add rows
     * for the head teacher open the same screen with the same extra, and so do the two teacher
     * rows and the two student add entries. Only the edit row passes a different set of extras.
     */
    @OnClick({R.id.tv_add_student_parent, R.id.layout_head_teacher, R.id.layout_add_head_teacher, R.id.layout_edit,
            R.id.layout_teacher, R.id.layout_add_teacher, R.id.layout_add_student_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_head_teacher:
                Intent intent1 = new Intent(getActivity(), ClassHeadTeacherDetailsActivity.class);
                intent1.putExtra("orgId", orgId);
                startActivity(intent1);
                break;
            // The header add link and the add panel start the same Intent. The link is shown when
            // the list has rows, and the panel is shown when it is empty.
            case R.id.tv_add_student_parent:
                Intent intent2 = new Intent(getActivity(), AddStudentParentActivity.class);
                intent2.putExtra("orgId", orgId);
                intent2.putExtra("className", tvClassName.getText().toString());
                startActivity(intent2);
                break;
            case R.id.layout_add_student_parent:
                Intent intent3 = new Intent(getActivity(), AddStudentParentActivity.class);
                intent3.putExtra("orgId", orgId);
                intent3.putExtra("className", tvClassName.getText().toString());
                startActivity(intent3);
                break;
            // Unlike the add screens, the edit screen gets orgName, not the
            // current TextView text.
            case R.id.layout_edit:
                Intent intent4 = new Intent(getActivity(), ClassEditActivity.class);
                intent4.putExtra("orgId", orgId);
                intent4.putExtra("edit_content", orgName);
                // type_title is a fixed literal, so the edit screen gets the same title for every
                // class.
                intent4.putExtra("type_title", "班级");
                startActivity(intent4);
                break;
            // Same screen and extra as layout_head_teacher. The screen is told nothing about
            // whether a head teacher already exists.
            case R.id.layout_add_head_teacher:
                Intent intent5 = new Intent(getActivity(), ClassHeadTeacherDetailsActivity.class);
                intent5.putExtra("orgId", orgId);
                startActivity(intent5);
                break;
            case R.id.layout_add_teacher:
                Intent intent6 = new Intent(getActivity(), ClassTeacherDetailsActivity.class);
                intent6.putExtra("orgId", orgId);
                startActivity(intent6);
                break;
            case R.id.layout_teacher:
                Intent intent7 = new Intent(getActivity(), ClassTeacherDetailsActivity.class);
                intent7.putExtra("orgId", orgId);
                startActivity(intent7);
                break;
            default:
                break;
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so views can be changed directly once the
     * getView() check passes. Each refresh event re-fetches its own section and then the totals,
     * and unknown event types are ignored. Unlike loadData, the refresh callbacks also handle an
     * empty list by going back to the add panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Events can arrive while no view exists, because registration runs from onCreate to
        // onDestroy while the view lives only from onCreateView to onDestroyView.
        if (getView() == null) {
            return;
        }
        switch (eventMessage.getEventType()) {
            case "refresh_head_teacher":
                HttpApi.Instanse().getContactService().getClassHeadTeacher(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id(), orgId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ClassHeadTeacherInfo>() {
                            @Override
                            public void doOnNext(ClassHeadTeacherInfo result) {
                                // Checked again because the view existing when the event arrived
                                // does not mean it still exists when the response comes back.
                                if (getView() == null) {
                                    return;
                                }
                                if (result.getCode().equals("000000")) {
                                    ClassHeadTeacherInfo.ResultBean resultBean = result.getResult();
                                    List<ClassHeadTeacherInfo.ResultBean.MemberListBean> memberList = resultBean.getMember_list();
                                    if (memberList.size() > 0) {
                                        ClassHeadTeacherInfo.ResultBean.MemberListBean memberListBean = memberList.get(0);
                                        layoutAddHeadTeacher.setVisibility(View.GONE);
                                        layoutHeadTeacher.setVisibility(View.VISIBLE);
                                        tvHeadTeacherName.setText(memberListBean.getName());
                                    } else {
                                        // An empty member list now brings back the add panel and
                                        // clears the name. loadData never does this.
                                        layoutAddHeadTeacher.setVisibility(View.VISIBLE);
                                        layoutHeadTeacher.setVisibility(View.GONE);
                                        tvHeadTeacherName.setText("");
                                    }
                                } else {
                                    ToastUtil.showToast(result.getMessage());
                                }
                            }
                        });
                //学生家长老师总数
                HttpApi.Instanse().getContactService().getEduUserTotal(orgId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<EduUserTotalNumInfo>() {
                            // Same totals handling as in loadData. It runs after every
                            // member-changing event so the counts follow the lists.
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void doOnNext(EduUserTotalNumInfo result) {
                                if (getView() == null) {
                                    return;
                                }
                                if (result.getCode().equals("000000")) {
                                    tvStudentNum.setText(result.getResult().getStudent_count() + "位学生");
                                    tvParentNum.setText(result.getResult().getParent_count() + "位家长");
                                    tvTeacherNum.setText(result.getResult().getTeacher_count() + "位老师");
                                }
                            }
                        });
                break;
            // A teacher refresh fetches with the same arguments as loadData and then reloads the
            // totals, just as the other refresh cases do.
            case "refresh_teacher_list":
                //老师信息
               HttpApi.Instanse().getContactService().getClassTeacherList(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id(), orgId, 1, 50)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ClassTeacherListInfo>() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void doOnNext(ClassTeacherListInfo result) {
                                if (getView() == null) {
                                    return;
                                }
                                if (result.getCode().equals("000000")) {
                                    List<ClassTeacherListInfo.ResultBean.MemberListBean> memberList = result.getResult().getMember_list();
                                    // An empty list restores the add panel and clears the summary
                                    // text. The divider lines are switched together with the
                                    // panels, as in loadData.
                                    if (memberList.size() > 0) {
                                        layoutAddTeacher.setVisibility(View.GONE);
                                        lineLayoutAddTeacher.setVisibility(View.GONE);
                                        layoutTeacher.setVisibility(View.VISIBLE);
                                        lineLayoutTeacher.setVisibility(View.VISIBLE);
                                        tvTeacherName.setText(memberList.get(0).getName() + "等" + memberList.size() + "位老师");
                                    } else {
                                        layoutAddTeacher.setVisibility(View.VISIBLE);
                                        lineLayoutAddTeacher.setVisibility(View.VISIBLE);
                                        layoutTeacher.setVisibility(View.GONE);
                                        lineLayoutTeacher.setVisibility(View.GONE);
                                        tvTeacherName.setText("");
                                    }
                                } else {
                                    ToastUtil.showToast(result.getMessage());
                                }
                            }
                        });
                //学生家长老师总数
                HttpApi.Instanse().getContactService().getEduUserTotal(orgId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<EduUserTotalNumInfo>() {
                            // Repeats the totals update. A code other than "000000" silently keeps
                            // the old counts.
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void doOnNext(EduUserTotalNumInfo result) {
                                if (getView() == null) {
                                    return;
                                }
                                if (result.getCode().equals("000000")) {
                                    tvStudentNum.setText(result.getResult().getStudent_count() + "位学生");
                                    tvParentNum.setText(result.getResult().getParent_count() + "位家长");
                                    tvTeacherNum.setText(result.getResult().getTeacher_count() + "位老师");
                                }
                            }
                        });
                break;
            // A student refresh fetches with the same arguments as loadData. The adapter receives
            // the new list whether or not it is empty.
            case "refresh_student_list":
                //学生信息
                HttpApi.Instanse().getContactService().getClassStudentList(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id(), orgId, 1, 100)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ClassStudentListInfo>() {
                            @Override
                            public void doOnNext(ClassStudentListInfo result) {
                                if (getView() == null) {
                                    return;
                                }
                                if (result.getCode().equals("000000")) {
                                    List<ClassStudentListInfo.ResultBean.MemberListBean> memberList = result.getResult().getMember_list();
                                    // An empty student list clears the rows and restores the
                                    // add panel.
                                    if (memberList.size() > 0) {
                                        layoutAddStudentParent.setVisibility(View.GONE);
                                        tvAddStudentParent.setVisibility(View.VISIBLE);
                                        studentParentRecyclerView.setVisibility(View.VISIBLE);
                                        studentParentListAdapter.setNewData(memberList);
                                    } else {
                                        layoutAddStudentParent.setVisibility(View.VISIBLE);
                                        tvAddStudentParent.setVisibility(View.GONE);
                                        studentParentRecyclerView.setVisibility(View.GONE);
                                        // setNewData still gets the empty list so that the hidden
                                        // list keeps no rows from an earlier response, which the
                                        // edit listener could otherwise read by position.
                                        studentParentListAdapter.setNewData(memberList);
                                    }
                                } else {
                                    ToastUtil.showToast(result.getMessage());
                                }
                            }
                        });
                //学生家长老师总数
                HttpApi.Instanse().getContactService().getEduUserTotal(orgId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<EduUserTotalNumInfo>() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void doOnNext(EduUserTotalNumInfo result) {
                                if (getView() == null) {
                                    return;
                                }
                                if (result.getCode().equals("000000")) {
                                    tvStudentNum.setText(result.getResult().getStudent_count() + "位学生");
                                    tvParentNum.setText(result.getResult().getParent_count() + "位家长");
                                    tvTeacherNum.setText(result.getResult().getTeacher_count() + "位老师");
                                }
                            }
                        });
                break;
            case "refresh_class_name":
                // The visible text and orgName both take the new name.
                orgName = eventMessage.getClassName();
                tvClassName.setText(eventMessage.getClassName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields. Responses still pending after this point return at
        // their getView() check instead of touching those fields.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, EventBus would keep this fragment
        // and deliver events to it after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes the hidden-state change to the analytics helper after the framework has handled
        // it.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Reports the resume to the analytics helper after the framework's own onResume.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the visibility hint to the analytics helper once the framework has stored it.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
