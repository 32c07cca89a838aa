/*
 * Shows one department level of a contact tree for choosing a visible range: its sub-departments
 * first, then its members fetched 50 per page, with an index bar and sticky section headers.
 * onViewCreated reads the organisation id, department id and already-chosen entries from the
 * arguments, starts the department request, then builds the list. Each successful response appends
 * to the adapter's data, and after the last member page any row whose id matches a chosen entry's
 * personId is marked checked. Taps post EventBus messages: a department row asks to open that
 * department, while member rows and department check icons add or remove a selection.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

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
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBaseBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.GroupChatInfo;
import net.cylalix.app.eyu.ui.tabspec.appManage.adapter.SelectVisibleRangeAddressBookListAdapter;
import net.cylalix.app.eyu.views.indexBar.IndexBar;
import net.cylalix.app.eyu.views.indexBar.suspension.SuspensionDecoration;
import net.cylalix.app.eyu.views.recyclerView.DragSelectRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class SelectVisibleRangeAddressBookFragment extends RxFragment {

    private String topMechanismId;//公司id
    private String departmentId;//部门id
    private SuspensionDecoration mDecoration;
    private SelectVisibleRangeAddressBookListAdapter selectVisibleRangeAddressBookListAdapter;
    private Unbinder unbinder;
    /**
     * Next member page to request; reset to 1 each time the view is created.
     */
    private int page = 1;
    @BindView(R.id.recycler_view)
    DragSelectRecyclerView recyclerView;
    @BindView(R.id.index_bar)
    IndexBar indexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView tvSideBarHint;

    /**
     * The same list is given to the adapter, the suspension decoration and the index bar at setup.
     */
    private List<ContactBaseBean> list = new ArrayList<>();
    /**
     * Entries chosen before this screen opened, matched by personId against member user_id or
     * department org_id.
     */
    private List<GroupChatInfo.DataBean.MemberListBean> selectCheckListInfoList;


    /**
     * Arguments are stored under the keys onViewCreated reads back; an ArrayList is passed so the
     * list can go into the Bundle as Serializable.
     */
    public static SelectVisibleRangeAddressBookFragment newInstance(String orgId, String departmentId,
                                                                    ArrayList<GroupChatInfo.DataBean.MemberListBean> selectCheckListInfoList) {
        SelectVisibleRangeAddressBookFragment selectVisibleRangeAddressBookFragment = new SelectVisibleRangeAddressBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topMechanismId", orgId);
        bundle.putString("departmentId", departmentId);
        bundle.putSerializable("selectCheckListInfoList", selectCheckListInfoList);
        selectVisibleRangeAddressBookFragment.setArguments(bundle);
        return selectVisibleRangeAddressBookFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_visible_range_address_book, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            topMechanismId = bundle.getString("topMechanismId");
            departmentId = bundle.getString("departmentId");
            // Unchecked cast; the value is whatever newInstance stored under this key.
            selectCheckListInfoList = (List<GroupChatInfo.DataBean.MemberListBean>) bundle.getSerializable("selectCheckListInfoList");
        }
        // Results are delivered on the main thread only after onViewCreated returns. So the
        // adapter, decoration and index bar built by initRecyclerView already exist when the
        // callbacks run, even though the request starts first. A rebuilt view loads afresh.
        page = 1;
        list.clear();
        loadDepartmentData();
        initRecyclerView();
    }

    /**
     * 加载部门列表数据
     */
    private void loadDepartmentData() {
        // Asks for up to 50 sub-departments of departmentId inside top_org_id; only this single
        // page of departments is requested.
        HashMap<String, Object> parames = new HashMap<>();
        parames.put("top_org_id", topMechanismId);
        parames.put("parent_id", departmentId);
        parames.put("page_size", 50);
        HttpApi.Instanse().getContactService().queryDepartment(parames)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseSubscriber<DepartmentListInfo>() {
                    @Override
                    public void doOnNext(DepartmentListInfo departmentListInfo) {
                        // Only code "000000" counts as success; other codes are dropped silently.
                        // Departments are added before any member is fetched, so they always lead
                        // the list, and members are requested only from here, so a failed
                        // department call leaves no members shown.
                        if ("000000".equals(departmentListInfo.getCode())) {
                            selectVisibleRangeAddressBookListAdapter.addData(departmentListInfo.getResult().getList());
                            indexBar.setSourceDatas(selectVisibleRangeAddressBookListAdapter.getData()).invalidate();
                            mDecoration.setDataList(selectVisibleRangeAddressBookListAdapter.getData());
                            //加载个人数据
                            loadData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(getActivity(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Loads members page by page, calling itself until the server says all are fetched.
     */
    private void loadData() {
        // page starts at 1 for each fragment view and goes up by one per request.
        HttpApi.Instanse().getContactService().getOrgMemberList(topMechanismId, departmentId, null, page, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseSubscriber<ContactListInfo>() {
                    @Override
                    public void doOnNext(ContactListInfo contactListInfo) {
                        if ("000000".equals(contactListInfo.getCode())) {
                            // Members are also written to the local database; insert-or-replace
                            // means a user fetched again overwrites their stored row.
                            DbManager.getDaoMaster(EyuApplication.context).newSession().getContactBeanDao().insertOrReplaceInTx(contactListInfo.getResult().getMember_list());
                            List<ContactBean> member_list = contactListInfo.getResult().getMember_list();
                            selectVisibleRangeAddressBookListAdapter.addData(member_list);
                            // Uses the server's own page and page_size. Example with count 120:
                            // page 1 gives 50 < 120, so page 2; 100 < 120, so page 3; 150 ≥ 120,
                            // so loading stops.
                            if ((contactListInfo.getResult().getPage() * contactListInfo.getResult().getPage_size()) < contactListInfo.getResult().getCount()) {
                                page++;
                                //加载下一页数据
                                loadData();
                            } else {
                                // Index bar and headers are refreshed once, after the last page,
                                // so they cover departments and every member.
                                indexBar.setSourceDatas(selectVisibleRangeAddressBookListAdapter.getData()).invalidate();
                                mDecoration.setDataList(selectVisibleRangeAddressBookListAdapter.getData());
                                // The index bar shows only when more than 10 rows, departments and
                                // members together, are loaded.
                                indexBar.setVisibility(selectVisibleRangeAddressBookListAdapter.getData().size() > 10 ? View.VISIBLE : View.GONE);
                                // Every row is compared with every chosen entry, so the cost is
                                // rows times chosen entries.
                                for (int j = 0; j < selectVisibleRangeAddressBookListAdapter.getData().size(); j++) {
                                    for (int i = 0; i < selectCheckListInfoList.size(); i++) {
                                        //如果是成员，判断是否被选中
                                        if (selectVisibleRangeAddressBookListAdapter.getData().get(j).getItemType() == 2) {
                                            if (((ContactBean) selectVisibleRangeAddressBookListAdapter.getData().get(j)).getUser_id().equals(selectCheckListInfoList.get(i).getPersonId())) {
                                                selectVisibleRangeAddressBookListAdapter.addSelected(j);
                                                ((ContactBean) selectVisibleRangeAddressBookListAdapter.getData().get(j)).setChecked(true);
                                            }
                                        } else {
                                            if (selectVisibleRangeAddressBookListAdapter.getData().get(j).getItemType() == 1) {
                                              //如果是部门，判断是否被选中
                                                if (((DepartmentBean) selectVisibleRangeAddressBookListAdapter.getData().get(j)).getOrg_id().equals(selectCheckListInfoList.get(i).getPersonId())) {
                                                    selectVisibleRangeAddressBookListAdapter.addSelected(j);
                                                    ((DepartmentBean) selectVisibleRangeAddressBookListAdapter.getData().get(j)).setChecked(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(getActivity(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Must run before any network callback, since those use the adapter, mDecoration and indexBar
     * set here.
     */
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        selectVisibleRangeAddressBookListAdapter = new SelectVisibleRangeAddressBookListAdapter(false, list);
        recyclerView.setAdapter(selectVisibleRangeAddressBookListAdapter);
        // The decoration is kept in mDecoration so its data can be replaced after loading;
        // requireNonNull throws if the fragment has no activity.
        recyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(Objects.requireNonNull(getActivity()), list));
        // Only the check icon of a department row is handled here; a department's row click opens
        // it instead, so this icon is the way to select a whole department.
        selectVisibleRangeAddressBookListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_choose) {
                ContactBaseBean contactItem = selectVisibleRangeAddressBookListAdapter.getItem(position);
                if (contactItem != null) {
                    if (contactItem.getItemType() == 1) {
                        ((DepartmentBean) contactItem).setCheck();
                        selectVisibleRangeAddressBookListAdapter.notifyItemChanged(position);
                        if (((DepartmentBean) contactItem).isChecked()) {
                            EventMessage eventMessage = new EventMessage();
                            eventMessage.setEventType("add_select_check");
                            // The selection entry carries the org id, org name and type "1" for a
                            // department.
                            GroupChatInfo.DataBean.MemberListBean memberListBean = new GroupChatInfo.DataBean.MemberListBean(((DepartmentBean) contactItem).getOrg_id(),
                                    ((DepartmentBean) contactItem).getOrg_name(), "1");
                            eventMessage.setSelectMember(memberListBean);
                            EventBus.getDefault().post(eventMessage);
                        } else {
                            EventMessage eventMessage = new EventMessage();
                            eventMessage.setEventType("remove_select_check");
                            GroupChatInfo.DataBean.MemberListBean memberListBean = new GroupChatInfo.DataBean.MemberListBean(((DepartmentBean) contactItem).getOrg_id(),
                                    ((DepartmentBean) contactItem).getOrg_name(), "1");
                            eventMessage.setSelectMember(memberListBean);
                            EventBus.getDefault().post(eventMessage);
                        }
                    }
                }
            }
        });
        // Row clicks split by type: a department posts a request to open it with its id and name,
        // while a member toggles its own selection.
        selectVisibleRangeAddressBookListAdapter.setOnItemClickListener((adapter, view, position) -> {
            ContactBaseBean contactItem = selectVisibleRangeAddressBookListAdapter.getItem(position);
            if (contactItem != null) {
                if (contactItem.getItemType() == 1) {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setEventType("enter_department_address_book");
                    eventMessage.setDepartmentId(((DepartmentBean) contactItem).getOrg_id());
                    eventMessage.setDepartmentName(((DepartmentBean) contactItem).getOrg_name());
                    EventBus.getDefault().post(eventMessage);
                } else if (contactItem.getItemType() == 2) {
                    ((ContactBean) contactItem).setCheck();
                    selectVisibleRangeAddressBookListAdapter.notifyItemChanged(position);
                    if (((ContactBean) contactItem).isChecked()) {
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setEventType("add_select_check");
                        // The selection entry carries the user id, name and type "0" for a member.
                        GroupChatInfo.DataBean.MemberListBean memberListBean = new GroupChatInfo.DataBean.MemberListBean(((ContactBean) contactItem).getUser_id(),
                                ((ContactBean) contactItem).getName(), "0");
                        eventMessage.setSelectMember(memberListBean);
                        EventBus.getDefault().post(eventMessage);
                    } else {
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setEventType("remove_select_check");
                        GroupChatInfo.DataBean.MemberListBean memberListBean = new GroupChatInfo.DataBean.MemberListBean(((ContactBean) contactItem).getUser_id(),
                                ((ContactBean) contactItem).getName(), "0");
                        eventMessage.setSelectMember(memberListBean);
                        EventBus.getDefault().post(eventMessage);
                    }
                }
            }
        });
        // Pressing the index bar shows the letter in tvSideBarHint and scrolls the list through
        // the same layout manager.
        indexBar.setPressedShowTextView(tvSideBarHint)
                .setSourceDatas(list)
                .setNeedRealIndex(true)
                .setLayoutManager(linearLayoutManager);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null; the network callbacks ended at DESTROY_VIEW.
        unbinder.unbind();
    }
}
