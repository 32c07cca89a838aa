/*
 * Builds a pickable address book for one department: its sub-departments first, then its members
 * page by page, with an index bar and sticky section headers. onViewCreated reads the
 * organization, the department and the teachers already chosen from the arguments, starts loadData
 * and sets up the adapter, decoration and index bar that the network callbacks fill. loadData
 * fetches departments, then one member page, and calls itself until the reported count is reached;
 * after the last page it re-checks the teachers chosen earlier. Taps post EventBus messages to
 * open a sub-department or to add or remove a chosen teacher.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.SelectTeacherAddressBookListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.SelectCheckTeacherListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBaseBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentListInfo;
import net.cylalix.app.eyu.views.indexBar.IndexBar;
import net.cylalix.app.eyu.views.indexBar.suspension.SuspensionDecoration;
import net.cylalix.app.eyu.views.recyclerView.DragSelectRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class SelectTeacherAddressBookFragment extends Fragment {
    @BindView(R.id.recycler_view)
    DragSelectRecyclerView recyclerView;
    @BindView(R.id.index_bar)
    IndexBar indexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;
    private Unbinder unbinder;
    /**
     * Top organization id sent with both the department query and the member query.
     */
    private String topMechanismId;
    private String departmentId;
    /**
     * 1-based member page to request next; loadData increments it, and the value 1 also marks the
     * only pass that adds department rows.
     */
    private int page = 1;
    /**
     * Given to the adapter, the decoration and the index bar at setup; the click handler reads
     * member rows from it by position.
     */
    private List<ContactBaseBean> list = new ArrayList<>();
    private SelectTeacherAddressBookListAdapter selectTeacherAddressBookListAdapter;
    private SuspensionDecoration mDecoration;
    /**
     * Teachers chosen before this screen opened, matched by id against member rows once the last
     * page is in; it stays null when there are no arguments.
     */
    private List<SelectCheckTeacherListInfo> selectCheckTeacherListInfoList;

    /**
     * The values travel in the arguments bundle so they are restored if the system recreates the
     * fragment; the chosen list is stored as a Parcelable array list.
     */
    public static SelectTeacherAddressBookFragment newInstance(String topMechanismId,
                                                               String departmentId,
                                                               ArrayList<SelectCheckTeacherListInfo> selectCheckTeacherListInfoList) {
        SelectTeacherAddressBookFragment selectTeacherAddressBookFragment = new SelectTeacherAddressBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topMechanismId", topMechanismId);
        bundle.putString("departmentId", departmentId);
        bundle.putParcelableArrayList("selectCheckTeacherListInfoList", selectCheckTeacherListInfoList);
        selectTeacherAddressBookFragment.setArguments(bundle);
        return selectTeacherAddressBookFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_teacher_address_book, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            topMechanismId = bundle.getString("topMechanismId");
            departmentId = bundle.getString("departmentId");
            selectCheckTeacherListInfoList = bundle.getParcelableArrayList("selectCheckTeacherListInfoList");
        }
        // loadData is called first, but its callbacks are delivered through the main-thread
        // scheduler after this method returns, so initRecyclerView has already created the adapter
        // and mDecoration they use.
        loadData();
        initRecyclerView();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("top_org_id", topMechanismId);
        map.put("parent_id", departmentId);
        // This page_size belongs to the department query only; the member query passes its own
        // page and size.
        map.put("page_size", 50);
        HttpApi.Instanse().getContactService()
                .queryDepartment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DepartmentListInfo>() {
                    @Override
                    public void doOnNext(DepartmentListInfo result) {
                        // ButterKnife clears the bound views in onDestroyView, so a null indexBar
                        // means the view is gone and the late reply is dropped.
                        if (indexBar == null) return;
                        if ("000000".equals(result.getCode())) {
                            // Department rows are appended, and the index bar and sticky headers
                            // are refreshed, before any member page is requested.
                            // Later member pages query the departments again; they are added once.
                            if (page == 1) selectTeacherAddressBookListAdapter.addData(result.getResult().getList());
                            indexBar.setSourceDatas(selectTeacherAddressBookListAdapter.getData()).invalidate();
                            mDecoration.setDataList(selectTeacherAddressBookListAdapter.getData());
                            // Requests the current page with 50 members per page; the third
                            // argument is a fixed string.
                            HttpApi.Instanse().getContactService().getOrgMemberList(topMechanismId, departmentId, "1", page, 50)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<ContactListInfo>() {
                                        @Override
                                        public void doOnNext(ContactListInfo result) {
                                            if (indexBar == null) return;
                                            if ("000000".equals(result.getCode())) {
                                                // Every member returned is written to the local
                                                // database before the filtering below, so the stored
                                                // rows can include members the list leaves out.
                                                DbManager.getDaoMaster(EyuApplication.context).newSession().getContactBeanDao().insertOrReplaceInTx(result.getResult().getMember_list());
                                                List<ContactBean> member_list = result.getResult().getMember_list();
                                                // Members whose user_type is 3 are dropped; the i--
                                                // after a removal makes the loop look again at slot
                                                // i, where the next element has moved. For types 2,
                                                // 3, 3, 1 the list ends as 2, 1.
                                                for (int i = 0; i < member_list.size(); i++) {
                                                    if (member_list.get(i).getUser_type().equals("3")) {
                                                        member_list.remove(member_list.get(i));
                                                        i--;
                                                    }
                                                }
                                                selectTeacherAddressBookListAdapter.addData(member_list);
                                                // Paging goes on while the pages fetched so far
                                                // cover fewer rows than count. With count 120 and
                                                // page size 50: page 1 covers 50 and page 2 covers
                                                // 100, so each starts another call; page 3 covers
                                                // 150 and ends it.
                                                if (result.getResult().getPage() * result.getResult().getPage_size() < result.getResult().getCount()) {
                                                    page++;
                                                    // The recursive call runs the department query
                                                    // again, but because page is no longer 1 those rows
                                                    // are not added a second time.
                                                    loadData();
                                                } else {
                                                    indexBar.setSourceDatas(selectTeacherAddressBookListAdapter.getData()).invalidate();
                                                    mDecoration.setDataList(selectTeacherAddressBookListAdapter.getData());
                                                    // The index bar is shown only when the list holds
                                                    // more than 10 rows, department rows included.
                                                    indexBar.setVisibility(selectTeacherAddressBookListAdapter.getData().size() > 10 ? View.VISIBLE : View.GONE);
                                                    // Every member row whose user_id equals the id of a
                                                    // teacher chosen earlier is recorded as selected by
                                                    // its adapter position and passed through setCheck;
                                                    // the item type 2 test keeps department rows out
                                                    // before the ContactBean cast.
                                                    for (int i = 0; i< selectTeacherAddressBookListAdapter.getData().size(); i++){
                                                        for (int j = 0; j<selectCheckTeacherListInfoList.size(); j++) {
                                                            if ((selectTeacherAddressBookListAdapter.getData().get(i)).getItemType() == 2 && (((ContactBean) selectTeacherAddressBookListAdapter.getData().get(i)).getUser_id()).equals(selectCheckTeacherListInfoList.get(j).getId())) {
                                                                selectTeacherAddressBookListAdapter.addSelected(i);
                                                                ((ContactBean) selectTeacherAddressBookListAdapter.getData().get(i)).setCheck();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            super.onError(t);
                                            // A toast needs a context, so the error is shown only
                                            // while the fragment is still attached to an activity.
                                            if (getActivity() != null)
                                                Toast.makeText(getActivity(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @SuppressLint("SetTextI18n")
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts on the list field, the same one later given to the decoration and the
        // index bar; its first constructor argument is false.
        selectTeacherAddressBookListAdapter = new SelectTeacherAddressBookListAdapter(false, list);
        recyclerView.setAdapter(selectTeacherAddressBookListAdapter);
        // requireNonNull makes setup fail at once if the fragment has no activity when the
        // decoration is created.
        recyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(Objects.requireNonNull(getActivity()), list));
        selectTeacherAddressBookListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 rows are departments and type 2 rows are members, as the casts in each
                // branch show.
                if (selectTeacherAddressBookListAdapter.getItem(position).getItemType() == 1) {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setEventType("enter_department_address_book");
                    eventMessage.setDepartmentId(((DepartmentBean) selectTeacherAddressBookListAdapter.getItem(position)).getOrg_id());
                    eventMessage.setDepartmentName(((DepartmentBean) selectTeacherAddressBookListAdapter.getItem(position)).getOrg_name());
                    EventBus.getDefault().post(eventMessage);
                } else if (selectTeacherAddressBookListAdapter.getItem(position).getItemType() == 2) {
                    // The member is read from list at the adapter position; setCheck is called
                    // first, and isChecked then decides whether this tap adds or removes the
                    // teacher.
                    ContactBean item = (ContactBean) list.get(position);
                    item.setCheck();
                    if (item.isChecked()) {
                        selectTeacherAddressBookListAdapter.addSelected(position);
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setEventType("add_select_check_teacher");
                        // The add message carries the adapter position together with the teacher's
                        // id and name.
                        eventMessage.setAddSelectPosition(position);
                        eventMessage.setTeacherId(((ContactBean) selectTeacherAddressBookListAdapter.getItem(position)).getUser_id());
                        eventMessage.setTeacherName(((ContactBean) selectTeacherAddressBookListAdapter.getItem(position)).getName());
                        EventBus.getDefault().post(eventMessage);
                    } else if (selectTeacherAddressBookListAdapter.getSelectedIndices().size() > 0) {
                        int removePosition = 0;
                        for (int i = 0; i < selectTeacherAddressBookListAdapter.getSelectedIndices().size(); i++) {
                            if (selectTeacherAddressBookListAdapter.getSelectedIndices().get(i).intValue() == position) {
                                removePosition = i;
                                selectTeacherAddressBookListAdapter.removeSelected(position);
                            }
                        }
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setEventType("remove_select_check_teacher");
                        eventMessage.setRemoveSelectPosition(removePosition);
                        eventMessage.setTeacherId(item.getUser_id());
                        EventBus.getDefault().post(eventMessage);
                    }
                }
            }
        });
        // The index bar starts on list here and is handed the adapter's data again after each
        // reply in loadData.
        indexBar.setPressedShowTextView(tvSideBarHint)    //设置HintTextView
                .setSourceDatas(list)      //设置数据
                .setNeedRealIndex(true)//设置需要真实的索引
                .setLayoutManager(linearLayoutManager);    //设置RecyclerView的LayoutManager
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, and the reply callbacks test indexBar for null to find
        // out that this has happened.
        unbinder.unbind();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the two after it only pass lifecycle and visibility changes to the
        // analytics helper after the normal fragment handling.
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
