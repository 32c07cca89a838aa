/*
 * Shows the contact list for the user's current top organization, built in one RecyclerView with a
 * side IndexBar and sticky section headers. Three fixed rows come first: search, friends and group
 * chats. For an organization of type "1", loadSubOrg adds sub-organization rows and then calls
 * loadDepartmentData; otherwise loadDepartmentData runs directly. After departments arrive,
 * loadData appends members page by page. A "switch_user_top_org" event rebuilds the list, and
 * loadGeneration makes responses from the previous organization drop out. getUserPower decides
 * whether the management button in the title bar is shown.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import net.cylalix.app.eyu.entity.JyUserInfo;
import net.cylalix.app.eyu.recast.base.BaseLazyFragment;
import net.cylalix.app.eyu.recast.base.StartIntent;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.recast.utils.LogUtils;
import net.cylalix.app.eyu.ui.addressbook.FriendListActivity;
import net.cylalix.app.eyu.ui.addressbook.SearchForMessageActivity;
import net.cylalix.app.eyu.ui.classinfo.ClassUserInfoActivity;
import net.cylalix.app.eyu.ui.contact.GroupActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter.ContactListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBaseBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.SubOrgListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserPowerInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserTopOrgBean;
import net.cylalix.app.eyu.ui.tabspec.AddPopWindowUtils;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.views.indexBar.IndexBar;
import net.cylalix.app.eyu.views.indexBar.suspension.SuspensionDecoration;
import net.cylalix.app.eyu.widget.TitleActionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactFragment extends BaseLazyFragment {
    @BindView(R.id.title_bar)
    TitleActionBar mTitleBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.index_bar)
    IndexBar mIndexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView mTvSideBarHint;
    private SuspensionDecoration mDecoration;
    private ContactListAdapter mAdapter;

    /**
     * Next member page for loadData to request. It starts at 1, is advanced while more pages
     * remain, and is reset to 1 on an organization switch.
     */
    private int page = 1;
    // Incremented on every organization switch so that responses for an earlier listing are ignored.
    private int loadGeneration = 0;

    // 组织id
    private String orgId = "42675838-5ff8-11e9-b985-0200f7efd26a";
    /**
     * Last sub-organization result. Its entry i belongs to adapter position i + 3, because
     * sub-organization rows are appended right after the three fixed rows.
     */
    private List<SubOrgListInfo.ResultBean> subOrgList;

    /**
     * The bundle is left empty, and nothing in this class reads its arguments.
     */
    public static ContactFragment newInstance() {
        Bundle bundle = new Bundle();
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so organization-switch events reach
        // onEventMainThread for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_contact;
    }

    @Override
    public void finishCreateView(Bundle bundle) {

        // Must run before any load, since every response callback writes into mAdapter, mIndexBar
        // and mDecoration.
        initRecyclerView();
        // Type "1" organizations load sub-organizations first, which chain into departments and
        // then members. Other organizations start at departments.
        if (initTopOrg()) {
            loadSubOrg();
        } else {
            loadDepartmentData();
        }

        // Kept hidden until getUserPower confirms a management role.
        mTitleBar.setRightBtn2Visible(View.GONE);
        getUserPower();
        mTitleBar.onRight1BtnClick(v -> {
            AddPopWindowUtils.getInstance(getActivity(), EyuApplication.I.getJyUser()).showMainPopupWindow(mTitleBar);
        });

        mTitleBar.onRight2BtnClick(v -> {
            // Opens member and department management for the orgId currently shown.
            StartIntent.startMemberDepartManageActivity(that, orgId, "", null);
        });

    }

    /**
     * 使用当前顶级组织，并判断其是否为机构类型
     */
    private boolean initTopOrg() {
        // Picks the organization to show and reports whether it is of type "1". A non-empty last
        // top org id replaces the default orgId; an empty one leaves the default in place.
        JyUserInfo userInfo = EyuApplication.I.getJyUser().getUserInfo();
        String lastTopOrgId = userInfo.getLast_top_org_id();
        if (!TextUtils.isEmpty(lastTopOrgId)) {
            orgId = lastTopOrgId;
        }
        boolean flag = false;
        List<UserTopOrgBean> userTopOrgBeans = userInfo.getUser_top_org();
        // Stops at the first top org whose id equals lastTopOrgId. The result is true only if that
        // org's type is "1". With no match, including an empty or null last id, the result is
        // false.
        for (UserTopOrgBean userTopOrgBean : userTopOrgBeans) {
            if (!userTopOrgBean.getTop_org_id().equals(lastTopOrgId)) {
                continue;
            }
            if ("1".equals(userTopOrgBean.getOrg_type())) {
                flag = true;
            }
            break;
        }
        return flag;
    }

    /**
     * 获取子级部门
     */
    private void loadDepartmentData() {
        // Captured at request time so the callback can tell whether an organization switch
        // happened meanwhile.
        final int generation = loadGeneration;
        HashMap<String, Object> map = new HashMap<>();
        map.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        map.put("parent_id", orgId);
        // Only this single request of up to 50 departments is made. Unlike members, departments
        // are not paged.
        map.put("page_size", 50);
        HttpApi.Instanse().getContactService().queryDepartment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<DepartmentListInfo>() {
                    @Override
                    public void doOnNext(DepartmentListInfo departmentListInfo) {
                        // Drops a response that belongs to a listing an organization switch has
                        // replaced, so it is not appended into the rebuilt adapter.
                        if (generation != loadGeneration) {
                            return;
                        }
                        if ("000000".equals(departmentListInfo.getCode())) {
                            // Departments are appended after the fixed rows and any
                            // sub-organization rows. The index bar and the sticky headers are then
                            // re-fed the whole adapter data before members are requested.
                            mAdapter.addData(departmentListInfo.getResult().getList());
                            mIndexBar.setSourceDatas(mAdapter.getData())
                                    .invalidate();
                            mDecoration.setDataList(mAdapter.getData());
                            loadData();
                        } else {
                            ToastUtil.showToast(departmentListInfo.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });

    }

    /**
     * Requests member page `page` with 50 per page for orgId. It calls itself once per remaining
     * page, and refreshes the index only after the last one.
     */
    private void loadData() {
        final int generation = loadGeneration;
        HttpApi.Instanse().getContactService().getOrgMemberList(null, orgId, null, page, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<ContactListInfo>() {
                    @Override
                    public void doOnNext(ContactListInfo contactListInfo) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        if ("000000".equals(contactListInfo.getCode())) {
                            // Members are also written to the local database in one transaction,
                            // replacing rows with the same key.
                            DbManager.getDaoMaster(EyuApplication.context).newSession().getContactBeanDao()
                                    .insertOrReplaceInTx(contactListInfo.getResult().getMember_list());
                            mAdapter.addData(contactListInfo.getResult().getMember_list());
                            // Refreshes the row that was last before this batch, if there was one.
                            // For example, 3 rows before plus a batch of 10 gives 13 items, so
                            // index 13 - 1 - 10 = 2 is refreshed.
                            if (mAdapter.getItemCount() > contactListInfo.getResult().getMember_list().size()) {
                                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1 - contactListInfo.getResult().getMember_list().size());
                            }
                            // Worked example: with page_size 50 and count 120, page 1 gives 50 <
                            // 120 and page 2 gives 100 < 120, so both fetch again. Page 3 gives
                            // 150, which is not below 120, so the loop ends.
                            if (contactListInfo.getResult().getPage() * contactListInfo.getResult().getPage_size() < contactListInfo.getResult().getCount()) {
                                page++;
                                loadData();
                            } else {
                                mIndexBar.setSourceDatas(mAdapter.getData())
                                        .invalidate();
                                mDecoration.setDataList(mAdapter.getData());
                                // The side index bar is shown only when the list holds more than
                                // 10 rows.
                                mIndexBar.setVisibility(mAdapter.getItemCount() > 10 ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            ToastUtil.showToast(contactListInfo.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });

    }


    /**
     * 获取下级组织
     */
    private void loadSubOrg() {
        // Lists the direct sub-organizations of orgId. If the code is "000000" it appends one row
        // per sub-organization and then loads departments; with any other code nothing further
        // loads.
        final int generation = loadGeneration;
        HttpApi.Instanse().getContactService().getChildList(orgId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<SubOrgListInfo>() {
                    @Override
                    public void doOnNext(SubOrgListInfo subOrgListInfo) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        if ("000000".equals(subOrgListInfo.getCode())) {
                            subOrgList = subOrgListInfo.getResult();
                            // The adapter is told the sub-organization count, then the current
                            // last row is refreshed before the new rows are added.
                            mAdapter.setSubCount(subOrgListInfo.getResult().size());
                            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                            // The first four sub-organizations get these icons in order, and every
                            // later one gets the default avatar. tempPosition only advances while
                            // an icon from this array is used.
                            int defIcons[] = new int[]{R.drawable.ic_feeder_org, R.drawable.ic_feeder_school, R.drawable.ic_sub_org, R.drawable.ic_related_org};
                            int tempPosition = 0;
                            // Each row is tagged "↑" like the fixed rows, so the index bar and
                            // headers group it at the top. Departments are loaded only after all
                            // these rows are in.
                            for (SubOrgListInfo.ResultBean resultBean : subOrgListInfo.getResult()) {
                                ContactBean bean = new ContactBean(0);
                                bean.setName(resultBean.getName())
                                        .setIconResId(tempPosition < defIcons.length ? defIcons[tempPosition++] : R.drawable.ic_sub_default_avatar)
                                        .setTop(true)
                                        .setBaseIndexTag("↑");
                                mAdapter.addData(bean);
                            }

                            // 自己 部门
                            loadDepartmentData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);
        // The same manager drives the list and the IndexBar, so index taps scroll this list.
        final LinearLayoutManager mManager = new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false);
        //设置recyclerView的LayoutManager
        mRecyclerView.setLayoutManager(mManager);
        List<ContactBaseBean> datas = new ArrayList<>();
        // The type 3 row at position 0 is the search entry. The click handler opens search for
        // position 0.
        ContactBean bean = new ContactBean(3);
        bean.setTop(true).setBaseIndexTag("↑");
        datas.add(bean);

        bean = new ContactBean(0);
        bean.setName("好友").setIconResId(R.drawable.ic_friend)
                .setTop(true)
                .setBaseIndexTag("↑");
        datas.add(bean);

        bean = new ContactBean(0);
        bean.setName("群聊").setIconResId(R.drawable.ic_group)
                .setTop(true)
                .setBaseIndexTag("↑");
        datas.add(bean);

        // The adapter, the decoration and the index bar all start from this same list of three
        // fixed rows.
        mAdapter = new ContactListAdapter(that, false, datas);
        //设置RecyclerView 的适配器
        mRecyclerView.setAdapter(mAdapter);

        // A new decoration is created on every call. onEventMainThread removes the previous one
        // first, so decorations do not pile up on the view.
        mDecoration = new SuspensionDecoration(that, datas);
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerView.addItemDecoration(mDecoration);

        //indexBar初始化
        mIndexBar
                .setPressedShowTextView(mTvSideBarHint)
                .setSourceDatas(datas)
                .setNeedRealIndex(true)
                .setLayoutManager(mManager);

        // Positions 0 to 2 are the fixed rows. After those, the row's item type decides: 0 opens a
        // sub-organization, 1 opens a department, and any other type opens a member's info by user
        // id.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                LogUtils.d("搜索");
                startActivity(new Intent(that, SearchForMessageActivity.class));
            } else if (position == 1) {
                LogUtils.d("好友点击");
                startActivity(new Intent(that, FriendListActivity.class));
            } else if (position == 2) {
                LogUtils.d("群聊点击");
                startActivity(new Intent(that, GroupActivity.class));
            } else {
                ContactBaseBean baseBean = datas.get(position);
                if (baseBean.getItemType() == 0) {
                    // Only sub-organization rows reach this branch with type 0, because the other
                    // type 0 rows sit at positions 1 and 2. Subtracting the three fixed rows gives
                    // that row's index in subOrgList.
                    StartIntent.starSubOrganizationActivity(that, baseBean.getTarget(),
                            (ArrayList) subOrgList.get(position - 3).getList());
                } else if (baseBean.getItemType() == 1) {
                    StartIntent.startOrganizationActivity(that, ((DepartmentBean) baseBean).getOrg_id(),
                            ((DepartmentBean) baseBean).getOrg_name());
                } else {
                    ClassUserInfoActivity.enterIn(that, ((ContactBean) baseBean).getUser_id());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        if ("switch_user_top_org".equals(eventMessage.getEventType())) {
            // The old decoration is removed before initRecyclerView adds a new one, so the two are
            // not drawn twice.
            mRecyclerView.removeItemDecoration(mDecoration);
            page = 1;
            // Bumping the generation makes every request started for the previous organization
            // ignore its response.
            loadGeneration++;
            // Rebuilds a fresh adapter holding only the three fixed rows, then reloads using the
            // newly selected top org.
            initRecyclerView();
            if (initTopOrg()) {
                loadSubOrg();
            } else {
                loadDepartmentData();
            }
            getUserPower();
        }
    }

    /**
     * Asks for the user's roles in the current top org and shows the management button when they
     * allow it.
     */
    private void getUserPower(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        map.put("user_id", EyuApplication.I.getJyUser().getPersonid());
        HttpApi.Instanse().getContactService().getUserPower(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<UserPowerInfo>() {
                    @Override
                    public void doOnNext(UserPowerInfo userPowerInfo) {
                        if ("000000".equals(userPowerInfo.getCode())) {
                            // 拥有 "all" 或 "1" 权限时显示管理入口
                            boolean flag = false;
                            if (userPowerInfo.getResult() != null) {
                                // Any role equal to "all" or "1" is enough. A null result, an
                                // empty list or no matching role leaves the button hidden.
                                for (String role : userPowerInfo.getResult()) {
                                    if ("all".equals(role)) {
                                        flag = true;
                                        break;
                                    }
                                    if ("1".equals(role)) {
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                            mTitleBar.setRightBtn2Visible(flag ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }
}
