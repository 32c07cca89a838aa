/*
 * Shows one department's sub-departments and members in a single indexed list, with actions to add
 * a member, add a department and open more operations. Loading runs as a chain: getManagerInfo
 * fetches the manager user ids, then loadDepartmentData appends the child departments, then
 * loadData appends member pages of 50 until the server's count is reached, and finally members
 * whose ids are among the managers are flagged as admin. loadSerial is shared by the department
 * and member steps so that responses from a superseded reload are dropped. EventBus messages and
 * dialog callbacks clear the list and restart from loadDepartmentData.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUserInfo;
import net.cylalix.app.eyu.recast.base.BaseAppCompatActivity;
import net.cylalix.app.eyu.recast.base.StartIntent;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter.ContactListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBaseBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentManagerListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog.AddDepartmentDialog;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog.MoreManageDialog;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.views.TitleBar;
import net.cylalix.app.eyu.views.indexBar.IndexBar;
import net.cylalix.app.eyu.views.indexBar.suspension.SuspensionDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 部门成员管理页
 */

public class MemberDepartManageActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_side_bar_hint)
    TextView mTvSideBarHint;
    @BindView(R.id.index_bar)
    IndexBar mIndexBar;

    private ContactListAdapter mAdapter;

    /**
     * Id of the department shown; sent as parent_id when querying sub-departments and as the org
     * id for members, and compared with the org id of refresh events.
     */
    private String orgId;
    private String orgName;
    /**
     * Passed to both dialogs and used as the target org id of the refresh event posted after the
     * more-operation callback.
     */
    private String parentId;//父部门ID

    /**
     * 1-based member page to request next; reset to 1 by every reload and advanced by loadData
     * while more pages remain.
     */
    private int page = 1;
    /**
     * Generation counter: each loadDepartmentData call increments it and each callback compares
     * its captured copy, so a response belonging to an older reload is ignored instead of
     * appending duplicate rows.
     */
    private int loadSerial;
    /**
     * True only when the first member page of the current reload was non-empty; it feeds the first
     * argument of the more-operation dialog.
     */
    private boolean hasMember = false;
    private SuspensionDecoration mDecoration;
    /**
     * User ids of the department's managers; null until getManagerInfo succeeds, then replaced by
     * that response or by a refresh_member_superior event.
     */
    private List<String> managerIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole activity lifetime so refresh events posted from other screens
        // reach onEventMainThread; onDestroy undoes it before the base teardown.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_member_department_manage;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        parentId = getIntent().getStringExtra("parentId");
        // The adapter and decoration must exist before any network callback touches them, so the
        // list is set up before the first request is made.
        initRecyclerView();
        getManagerInfo();
    }

    /**
     * First step of the load chain: only a success code leads on to loadDepartmentData, so on an
     * error code or a network failure the list stays empty and only a toast is shown.
     */
    private void getManagerInfo() {
        JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
        String lastTopOrgId = loginInfo.getLast_top_org_id();
        HashMap<String, Object> map = new HashMap<>();
        map.put("top_org_id", lastTopOrgId);
        map.put("org_id", orgId);
        HttpApi.Instanse()
                .getContactService()
                .getDepartmentManager(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<DepartmentManagerListInfo>(this) {
                    @Override
                    public void doOnNext(DepartmentManagerListInfo result) {
                        if ("000000".equals(result.getCode())) {
                            // Rebuilt rather than appended to, so a repeated call does not keep
                            // ids from an earlier response.
                            managerIds = new ArrayList<>();
                            for (DepartmentManagerListInfo.ResultBean.MemberListBean bean : result.getResult().getMember_list()) {
                                managerIds.add(bean.getUser_id());
                            }
                            loadDepartmentData();
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }

    /**
     * Restarts member paging and takes a new serial for a fresh load. It appends to the adapter
     * without clearing, so every caller other than the first load clears the list beforehand. Up
     * to 50 sub-departments of orgId are requested.
     */
    private void loadDepartmentData() {
        // 重新加载时成员分页从第一页开始
        page = 1;
        hasMember = false;
        // Pre-increment makes this reload's serial unique; loadData later reuses the same value
        // for every page it fetches.
        final int serial = ++loadSerial;
        HashMap<String, Object> map = new HashMap<>();
        map.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        map.put("parent_id", orgId);
        map.put("page_size", 50);
        HttpApi.Instanse()
                .getContactService()
                .queryDepartment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<DepartmentListInfo>(this) {
                    @Override
                    public void doOnNext(DepartmentListInfo result) {
                        if (serial != loadSerial) {
                            return;
                        }
                        if ("000000".equals(result.getCode())) {
                            mAdapter.addData(result.getResult().getList());
                            // The index bar and sticky headers are refreshed here so departments
                            // are usable before members arrive; loadData repeats this after its
                            // last page.
                            mIndexBar.setSourceDatas(mAdapter.getData()).invalidate();
                            mDecoration.setDataList(mAdapter.getData());
                            loadData();
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }

    /**
     * Fetches one member page of orgId and calls itself for the next page until the count is
     * covered. It reads loadSerial without incrementing, so all pages of one reload share a serial
     * and a newer reload cuts the chain off at its next response.
     */
    private void loadData() {
        final int serial = loadSerial;
        HttpApi.Instanse()
                .getContactService()
                .getOrgMemberList(null, orgId, null, page, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ContactListInfo>(this) {
                    @Override
                    public void doOnNext(ContactListInfo result) {
                        if (serial != loadSerial) {
                            return;
                        }
                        if ("000000".equals(result.getCode())) {
                            // Each page is written into the local contact table as it arrives,
                            // replacing rows that have the same key.
                            DbManager.getDaoMaster(EyuApplication.context).newSession().getContactBeanDao()
                                    .insertOrReplaceInTx(result.getResult().getMember_list());
                            // Only a non-empty first page sets the flag; loadDepartmentData clears
                            // it for each reload.
                            if (page == 1 && result.getResult().getMember_list().size() > 0) {
                                hasMember = true;
                            }
                            mAdapter.addData(result.getResult().getMember_list());
                            // Uses the page numbers echoed by the server. Example: count 120 with
                            // page_size 50: page 1 gives 50 < 120 and page 2 gives 100 < 120, so
                            // page 3 is fetched; there 150 >= 120 ends the chain.
                            if (result.getResult().getPage() * result.getResult().getPage_size() < result.getResult().getCount()) {
                                page += 1;
                                loadData();
                            } else {
                                // Admin flags are applied only once all pages are in, notifying
                                // each matching row separately.
                                resfreshManagerState(false);
                                mIndexBar.setSourceDatas(mAdapter.getData()).invalidate();
                                mDecoration.setDataList(mAdapter.getData());
                                // The size counts department and member rows together; with 10
                                // rows or fewer the side index is hidden.
                                mIndexBar.setVisibility(mAdapter.getData().size() <= 10 ? View.GONE : View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        // 创建一个空的列表
        List<ContactBaseBean> allData = new ArrayList<>();
        // The allData list is handed to both the adapter and the sticky-header decoration, and the
        // click handler reads rows from it by position.
        mAdapter = new ContactListAdapter(this, true, allData);
        mRecyclerView.setAdapter(mAdapter);
        //设置吸顶标题
        mDecoration = new SuspensionDecoration(this, allData);
        mRecyclerView.addItemDecoration(mDecoration);
        //indexbar初始化
        mIndexBar.setPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setLayoutManager(mManager);//设置RecyclerView的LayoutManager
        // Opening a department starts another instance of this activity for that department;
        // opening a member starts the member editor with that user id.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ContactBaseBean bean = allData.get(position);
            // 类型1为部门，其余为成员
            if (bean.getItemType() == 1) {
                StartIntent.startMemberDepartManageActivity(this, ((DepartmentBean) bean).getOrg_id(), ((DepartmentBean) bean).getOrg_name(), ((DepartmentBean) bean).getParent_id());
            } else {
                StartIntent.startEditMemberActivity(this, ((ContactBean) bean).getUser_id());
            }
        });

    }

    @OnClick({R.id.add_member, R.id.add_department, R.id.more_operation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_member:
                StartIntent.startAddMemberActivity(this, orgId, orgName);
                break;
            case R.id.add_department://新建部门
                AddDepartmentDialog.showDialog(getSupportFragmentManager(),
                        "",
                        orgId,
                        parentId,
                        v -> {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            loadDepartmentData();
                        });
                break;
            case R.id.more_operation://更多操作
                // The first argument is true only for a department that has a parent id and whose
                // current load found no members on its first page.
                MoreManageDialog.showDialog(getSupportFragmentManager(),
                        parentId != null && !hasMember,
                        orgName,
                        orgId,
                        parentId,
                        managerIds,
                        (View v) -> {
                            // The callback removes this department from the local department
                            // table, closes this screen and posts refresh_department_manage with
                            // parentId, so an open screen showing the parent department reloads.
                            DbManager.getDaoMaster(EyuApplication.context).newSession().getDepartmentBeanDao().deleteByKey(orgId);
                            finish();
                            //刷新部门数据
                            EventMessage eventMessage = new EventMessage();
                            eventMessage.setEventType("refresh_department_manage");
                            eventMessage.setOrgId(parentId);
                            EventBus.getDefault().post(eventMessage);
                        });
                break;
        }
    }

    /**
     * Handles three refresh event types on the main thread; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        if ("refresh_member_superior".equals(eventMessage.getEventType())) {
            String ids = eventMessage.getManagerIds();
            // Manager ids arrive as one comma-separated string, for example "a,b" becomes [a, b];
            // admin flags are then recomputed with one full list notification.
            managerIds = new ArrayList<>(Arrays.asList(ids.split(",")));
            resfreshManagerState(true);
        } else if ("refresh_department_manage".equals(eventMessage.getEventType())) {
            // Only the screen showing the named department reloads, so a deletion in a child
            // screen refreshes just its parent.
            if (eventMessage.getOrgId().equals(orgId)) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                loadDepartmentData();
            }
        } else if ("refresh_move_member".equals(eventMessage.getEventType())) {
            // Moved members change this department's rows, so it reloads without checking which
            // department the event names.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            loadDepartmentData();
        }
    }

    /**
     * Clears every member row's admin flag, then sets it for members whose user_id is in
     * managerIds; department rows are skipped. With isAll true one notifyDataSetChanged covers all
     * rows, otherwise each matched row is notified by itself. When managerIds is null or empty it
     * returns without touching any row.
     */
    private void resfreshManagerState(boolean isAll) {
        if (managerIds == null || managerIds.isEmpty()) {
            return;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            ContactBaseBean item = mAdapter.getItem(i);
            // 类型2为成员
            if (item != null && 2 == item.getItemType()) {
                ContactBean bean = (ContactBean) item;
                bean.setAdmin(false);
                for (String str : managerIds) {
                    if (str.equals(bean.getUser_id())) {
                        bean.setAdmin(true);
                        if (!isAll) {
                            mAdapter.notifyItemChanged(i);
                        }
                        // The first match is enough to mark the row, so the inner search stops
                        // there.
                        break;
                    }
                }
            }
        }
        if (isAll) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
