/*
 * Shows one organization level as a scrollable list of its sub-departments followed by its
 * members, with a letter index bar and floating section headers. The title and org id come from
 * the intent extras orgName and orgId. initViews builds the list, then loadDepartmentData requests
 * one page of up to 50 departments. Only after that succeeds does loadData fetch members page by
 * page, append each page to the adapter and cache it in the local database. Tapping a department
 * hands its id and name to StartIntent.startOrganizationActivity, and tapping a member opens
 * ClassUserInfoActivity for that user.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.base.BaseAppCompatActivity;
import net.cylalix.app.eyu.recast.base.StartIntent;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.classinfo.ClassUserInfoActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter.ContactListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBaseBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentListInfo;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.views.TitleBar;
import net.cylalix.app.eyu.views.indexBar.IndexBar;
import net.cylalix.app.eyu.views.indexBar.suspension.SuspensionDecoration;

public class OrganizationActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.index_bar)
    IndexBar mIndexBar;


    @BindView(R.id.tv_side_bar_hint)
    TextView mTvSideBarHint;
    /**
     * Draws the floating section headers; after each load it and the index bar get the adapter's
     * full data, so headers and index letters match the rows.
     */
    private SuspensionDecoration mDecoration;
    private ContactListAdapter mAdapter;
    /**
     * Page number for the member request; it starts at 1 and only loadData advances it.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_organization;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String subName = getIntent().getStringExtra("orgName");
        mTitleBar.setTitle(subName);
        String orgId = getIntent().getStringExtra("orgId");

        // The adapter and decoration must exist before loading, because both response handlers
        // write into them.
        initRecyclerView();
        loadDepartmentData(orgId);
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The same list is handed to the adapter and the decoration, and the click handler below
        // reads rows from it.
        List<ContactBaseBean> list = new ArrayList<>();
        mAdapter = new ContactListAdapter(this, false, list);
        mRecyclerView.setAdapter(mAdapter);
        mDecoration = new SuspensionDecoration(that, list);
        mRecyclerView.addItemDecoration(mDecoration);
        mIndexBar.setPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setLayoutManager(linearLayoutManager);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            // Reads the tapped row by adapter position from the list captured at setup.
            ContactBaseBean bean = list.get(position);
            // item type 1 is a department, anything else a member
            if (bean.getItemType() == 1) {
                // The casts rely on rows of type 1 being DepartmentBean and all other rows being
                // ContactBean; any other pairing throws ClassCastException.
                StartIntent.startOrganizationActivity(that, ((DepartmentBean) bean).getOrg_id(), ((DepartmentBean) bean).getOrg_name());
            } else {
                ClassUserInfoActivity.enterIn(that, ((ContactBean) bean).getUser_id());
            }
        });
    }

    private void loadDepartmentData(String orgId) {
        HashMap<String, Object> map = new HashMap<>();
        // Departments are scoped by the signed-in user's last top organization and limited to
        // direct children of orgId; page_size caps the request at 50, and only this one page is
        // requested.
        map.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        map.put("parent_id", orgId);
        map.put("page_size", 50);
        // Runs the request on the io scheduler, delivers the result on the main thread, and ends
        // the subscription at onDestroy so no callback reaches destroyed views.
        HttpApi.Instanse().getContactService().queryDepartment(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseSubscriber<DepartmentListInfo>(this) {
            @Override
            public void doOnNext(DepartmentListInfo result) {
                // Only a response whose code equals this literal is appended; any other code shows
                // the server message and stops here, so members are not requested either.
                if ("000000".equals(result.getCode())) {

                    mAdapter.addData(result.getResult().getList());

                    // Index bar and headers are refreshed now so departments show before any
                    // members arrive.
                    mIndexBar.setSourceDatas(mAdapter.getData()).invalidate();
                    mDecoration.setDataList(mAdapter.getData());
                    //查询部门成员
                    loadData(orgId);

                } else {
                    ToastUtil.showToast(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // After the base handling a fixed toast is shown; nothing is retried and the
                // member request is never started.
                ToastUtil.showToast("当前网络异常，请稍后再试");
            }
        });
    }

    private void loadData(String orgId) {
        HttpApi.Instanse().getContactService()
                .getOrgMemberList(null, orgId, null, page, 50)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ContactListInfo>(this) {
                    @Override
                    public void doOnNext(ContactListInfo result) {
                        if ("000000".equals(result.getCode())) {
                            // Each page is written to the local contact table in one transaction,
                            // replacing rows that share a key, before it is shown.
                            DbManager.getDaoMaster(EyuApplication.context).newSession().getContactBeanDao().insertOrReplaceInTx(result.getResult().getMember_list());
                            mAdapter.addData(result.getResult().getMember_list());
                            // Another page is fetched while page * page_size is below count, all
                            // three taken from the response: with page_size 50 and count 120, page
                            // 1 gives 50 and page 2 gives 100, both below, so pages 2 and 3 are
                            // requested; page 3 gives 150 and stops.
                            if (result.getResult().getPage() * result.getResult().getPage_size() < result.getResult().getCount()) {
                                page++;
                                // Recursive call: each page is requested only after the previous
                                // one has been handled, so pages are appended in order.
                                loadData(orgId);
                            } else {
                                // Index and headers are rebuilt once, after the last page, rather
                                // than once per page.
                                mIndexBar.setSourceDatas(mAdapter.getData()).invalidate();
                                mDecoration.setDataList(mAdapter.getData());
                                // The index bar appears only above 10 rows in total, departments
                                // included: 11 rows show it, 10 hide it.
                                mIndexBar.setVisibility(mAdapter.getData().size() > 10 ? View.VISIBLE : View.GONE);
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


}
