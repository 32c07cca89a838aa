/*
 * Shows one department's address book for choosing a head teacher. Sub-departments come first,
 * then members, with an alphabet index bar and sticky section headers. loadData first queries the
 * sub-departments and, on success, requests member page `page` of 50. The members are stored in
 * the local database, those with user_type "3" are dropped, and the rest are appended. While more
 * pages remain, page is incremented and the whole chain runs again. The adapter, the decoration
 * and the index bar all start from the same list. Tapping a department posts
 * "enter_department_address_book". Tapping a member posts "select_head_teacher" and finishes the
 * host activity.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment;

import android.annotation.SuppressLint;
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
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.SelectHeadTeacherAddressBookListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBaseBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentListInfo;
import net.cylalix.app.eyu.views.indexBar.IndexBar;
import net.cylalix.app.eyu.views.indexBar.suspension.SuspensionDecoration;

import org.greenrobot.eventbus.EventBus;

public class SelectHeadTeacherAddressBookFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;
    @BindView(R.id.index_bar)
    IndexBar indexBar;

    private Unbinder unbinder;
    private SelectHeadTeacherAddressBookListAdapter selectHeadTeacherAddressBookListAdapter;
    private SuspensionDecoration mDecoration;
    private String topMechanismId;
    private String departmentId;
    /**
     * The 1-based member page being requested. It also decides whether a department response is
     * added, which only happens on page 1.
     */
    private int page = 1;

    /**
     * The one list given to the adapter, the SuspensionDecoration and the IndexBar in
     * initRecyclerView. Both loaded departments and members end up in it.
     */
    private List<ContactBaseBean> list = new ArrayList<>();

    /**
     * Both argument keys must match the ones read back in onViewCreated.
     */
    public static SelectHeadTeacherAddressBookFragment newInstance(String topMechanismId,String departmentId) {
        SelectHeadTeacherAddressBookFragment fragment = new SelectHeadTeacherAddressBookFragment();
        Bundle args = new Bundle();
        args.putString("topMechanismId",topMechanismId);
        args.putString("departmentId",departmentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_head_teacher_address_book, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            topMechanismId = bundle.getString("topMechanismId");
            departmentId = bundle.getString("departmentId");;
        }

        // The requests are started before initRecyclerView runs. Their results come back through
        // the main-thread scheduler, by which time the adapter, the decoration and the index bar
        // are set up.
        loadData();
        initRecyclerView();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void loadData(){
        HashMap<String, Object> map = new HashMap<>();
        // Asks for the children of departmentId under the top organization, at most 50 per page.
        // Only one department page is ever requested.
        map.put("top_org_id",topMechanismId);
        map.put("parent_id",departmentId);
        map.put("page_size", 50);
        HttpApi.Instanse().getContactService()
                .queryDepartment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DepartmentListInfo>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The error can arrive after the fragment is detached. The toast is shown
                        // only while an activity is still attached.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void doOnNext(DepartmentListInfo result) {
                        // ButterKnife's unbind clears the bound views. A null indexBar therefore
                        // means the view is gone, and the response is dropped.
                        if (indexBar == null) return;
                        if ("000000".equals(result.getCode())) {
                            // Later member pages query the departments again; they are added once.
                            if (page == 1) selectHeadTeacherAddressBookListAdapter.addData(result.getResult().getList());
                            // The index and sticky headers are refreshed right after the
                            // departments are added. This lets them cover the departments before
                            // any members arrive.
                            indexBar.setSourceDatas(selectHeadTeacherAddressBookListAdapter.getData())
                                    .invalidate();
                            mDecoration.setDataList(selectHeadTeacherAddressBookListAdapter.getData());

                            // The member request is nested inside the department success path, so
                            // a department failure also stops member loading. The page and the
                            // size of 50 come from this fragment.
                            HttpApi.Instanse()
                                    .getContactService()
                                    .getOrgMemberList(topMechanismId,departmentId, "1", page, 50)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<ContactListInfo>() {
                                        @Override
                                        public void onError(Throwable throwable) {
                                            super.onError(throwable);
                                            if (getActivity() != null)
                                                Toast.makeText(getActivity(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                        }
                                        @Override
                                        public void doOnNext(ContactListInfo result) {
                                            // The same guard against a destroyed view applies to
                                            // the member response.
                                            if (indexBar == null) return;
                                            if ("000000".equals(result.getCode())) {
                                                // Every member on the page is written to the local
                                                // contact table with insert-or-replace. This happens
                                                // before the user_type filter, so filtered members
                                                // are stored too.
                                                DbManager.getDaoMaster(EyuApplication.context).newSession()
                                                        .getContactBeanDao()
                                                        .insertOrReplaceInTx(result.getResult().getMember_list());

                                                // This local list shadows the field of the same
                                                // name. Removing from it changes the response's own
                                                // member list, after that list has been stored.
                                                List<ContactBean> list = result.getResult().getMember_list();
                                                for (int i = 0; i < list.size(); i++) {
                                                    if(list.get(i).getUser_type().equals("3")){
                                                        list.remove(list.get(i));
                                                        // stay on this index, the next member has moved into it
                                                        i--;
                                                    }
                                                }
                                                // Members are appended after any departments and
                                                // earlier pages, so the rows keep their load order.
                                                selectHeadTeacherAddressBookListAdapter.addData(list);
                                                // Uses the page, page_size and count the server
                                                // returns. For example, page 1 with size 50 and
                                                // count 120 gives 50 < 120, so page 2 is fetched.
                                                // Page 2 gives 100 < 120, so page 3 is fetched. Page
                                                // 3 gives 150 ≥ 120, which stops paging and runs the
                                                // final refresh.
                                                if (result.getResult().getPage() * result.getResult().getPage_size() < result.getResult().getCount()) {
                                                    page ++;
                                                    // Each further member page goes through loadData
                                                    // again (its departments are not added twice).
                                                    loadData();
                                                } else {
                                                    // After the last page, the index bar and the
                                                    // decoration are pointed at the complete adapter
                                                    // data once more.
                                                    indexBar.setSourceDatas(selectHeadTeacherAddressBookListAdapter.getData())
                                                            .invalidate();
                                                    mDecoration.setDataList(selectHeadTeacherAddressBookListAdapter.getData());
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        // The same layout manager is given to the index bar further down, so it can scroll the
        // list.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        selectHeadTeacherAddressBookListAdapter = new SelectHeadTeacherAddressBookListAdapter(false,list);
        recyclerView.setAdapter(selectHeadTeacherAddressBookListAdapter);
        // 添加置顶标签
        recyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(Objects.requireNonNull(getActivity()), list));

        selectHeadTeacherAddressBookListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item type 1 rows are cast to DepartmentBean and type 2 rows to ContactBean. Each
                // cast is only valid for its own type, and other types are ignored.
                if(selectHeadTeacherAddressBookListAdapter.getItem(position).getItemType() == 1){
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setEventType("enter_department_address_book");
                    eventMessage.setDepartmentId(((DepartmentBean) selectHeadTeacherAddressBookListAdapter.getItem(position)).getOrg_id());
                    eventMessage.setDepartmentName(((DepartmentBean) selectHeadTeacherAddressBookListAdapter.getItem(position)).getOrg_name());
                    // Posting the event is what opens the sub-department. Nothing in this fragment
                    // reloads.
                    EventBus.getDefault().post(eventMessage);
                }else if(selectHeadTeacherAddressBookListAdapter.getItem(position).getItemType() == 2){
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setEventType("select_head_teacher");
                    eventMessage.setHeadTeacherId(((ContactBean) selectHeadTeacherAddressBookListAdapter.getItem(position)).getUser_id());
                    eventMessage.setHeadTeacherName(((ContactBean) selectHeadTeacherAddressBookListAdapter.getItem(position)).getName());
                    EventBus.getDefault().post(eventMessage);

                    // After the selection is posted, the host activity is closed. requireNonNull
                    // fails if the fragment is no longer attached.
                    Objects.requireNonNull(getActivity()).finish();
                }
            }
        });

        // The index bar starts with the shared list. loadData later re-points it at the adapter's
        // data each time it refreshes.
        indexBar.setPressedShowTextView(tvSideBarHint)    // 设置HintTextView
                .setSourceDatas(list)    // 设置数据
                .setNeedRealIndex(true)
                .setLayoutManager(linearLayoutManager);    // 设置RecyclerView的LayoutManager

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView. The network callbacks then see null views and
        // return early.
        unbinder.unbind();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes the hidden-state change to the SensorsData helper after the base handling.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Reports the resume to the SensorsData helper.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports the visibility hint to the SensorsData helper.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
