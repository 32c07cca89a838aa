/*
 * Shows one organization's contents as one list with a side index bar: its child departments
 * first, then its members. Tapping a row either drills into a department or opens a member's
 * profile. getInstance puts the organization id in the arguments, and finishCreateView reads it,
 * wires the list, then starts loading. Loading is chained: the department request runs first and
 * only on success starts the member request, which pages itself until the server's count is
 * reached. Both results are appended to the adapter's list, and the index bar and suspension
 * decoration are pointed at that data again after each stage.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.base.BaseLazyFragment;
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
import net.cylalix.app.eyu.views.indexBar.IndexBar;
import net.cylalix.app.eyu.views.indexBar.suspension.SuspensionDecoration;

/**
 * 子组织详情
 */
public class SubOrgDetailFragment extends BaseLazyFragment {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.index_bar)
    IndexBar mIndexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView mTvSideBarHint;

    private ContactListAdapter mAdapter;

    private SuspensionDecoration mDecoration;

    /**
     * Parent organization id sent by both requests; stays null when the fragment was created
     * without arguments.
     */
    private String orgId;

    /**
     * One-based member page to request next; loadData advances it after each page that leaves more
     * members on the server.
     */
    private int page = 1;
    private static final String ORG_ID = "orgId";//组织id

    /**
     * Drilling into a department also goes through here, so each level is a separate instance
     * holding its own id.
     */
    public static SubOrgDetailFragment getInstance(String orgId) {
        SubOrgDetailFragment frag = new SubOrgDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORG_ID, orgId);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_sub_org_detail;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The id has to be read before loading starts, because both requests send it.
        if (getArguments() != null) {
            orgId = getArguments().getString(ORG_ID);
        }
        initRecyclerView();
        loadDepartmentData();
    }


    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(that,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // One list instance goes to the adapter, the decoration and the index bar, and the click
        // handler looks rows up in it by position.
        List<ContactBaseBean> list = new ArrayList<>();
        mAdapter = new ContactListAdapter(that, false, list);
        mRecyclerView.setAdapter(mAdapter);
        // RecyclerView 设置分割线装饰
        mDecoration = new SuspensionDecoration(that, list);
        mRecyclerView.addItemDecoration(mDecoration);
        // 绑定 IndexBar 、设置源数据等
        mIndexBar.setPressedShowTextView(mTvSideBarHint)
                .setSourceDatas(list)
                .setNeedRealIndex(true)
                .setLayoutManager(linearLayoutManager);

        // Department rows stack another instance of this fragment for that department; every other
        // row is cast to a member and opens that user's profile.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ContactBaseBean item = list.get(position);
            // 类型 1 为部门，进入下一级；其余为成员
            if (item.getItemType() == 1) {
                FragmentManager mFragmentManager = that.getSupportFragmentManager();
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.setBreadCrumbTitle(((DepartmentBean) item).getOrg_name());
                // Hiding instead of replacing keeps this level and its loaded list alive, and the
                // back-stack entry lets Back pop the child and show this level again.
                ft.hide(this).add(R.id.frag_container, getInstance(((DepartmentBean) item).getOrg_id()));
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            } else {
                ClassUserInfoActivity.enterIn(that, ((ContactBean) item).getUser_id());
            }
        });
    }


    /**
     * 加载子部门数据
     */
    private void loadDepartmentData() {

        // Page size is fixed at 50 and no page number is sent, so child departments come from a
        // single call.
        HashMap<String, Object> map = new HashMap<>();
        map.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        map.put("parent_id", orgId);
        map.put("page_size", 50);
        // bindUntilEvent(DESTROY) disposes the call when the fragment is destroyed, so callbacks
        // never touch views afterwards.
        HttpApi.Instanse().getContactService()
                .queryDepartment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<DepartmentListInfo>() {

                    @Override
                    public void doOnNext(DepartmentListInfo result) {
                        // "000000" marks success; any other code shows the server message and the
                        // member request is never made.
                        if ("000000".equals(result.getCode())) {
                            mAdapter.addData(result.getResult().getList());

                            // Departments get their index entries and group headers now, before
                            // any member arrives.
                            mIndexBar.setSourceDatas(mAdapter.getData()).invalidate();
                            mDecoration.setDataList(mAdapter.getData());
                            //加载成员数据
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
     * Loads one page of 50 members and calls itself for the next page until all are in. With 120
     * members: page 1 gives 50 < 120, page 2 gives 100 < 120, page 3 gives 150 >= 120 and the loop
     * stops.
     */
    private void loadData() {
        HttpApi.Instanse().getContactService()
                .getOrgMemberList(null, orgId, null, page, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<ContactListInfo>() {

                    @Override
                    public void doOnNext(ContactListInfo result) {
                        if ("000000".equals(result.getCode())) {
                            //加数据库保存
                            DbManager.getDaoMaster(EyuApplication.context).newSession().getContactBeanDao()
                                    .insertOrReplaceInTx(result.getResult().getMember_list());

                            mAdapter.addData(result.getResult().getMember_list());
                            if(result.getResult().getPage() * result.getResult().getPage_size() < result.getResult().getCount()) {
                                        page++;
                                        //递归获取成员数据
                                        loadData();
                            } else {
                                //加载完毕,更新
                                mIndexBar.setSourceDatas(mAdapter.getData()).invalidate();
                                mDecoration.setDataList(mAdapter.getData());
                                // The side index shows only when departments and members together
                                // exceed 10 rows.
                                mIndexBar.setVisibility(mAdapter.getData().size() > 10 ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failing page ends the paging; rows already appended stay and the index
                        // bar is not refreshed.
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }


}
