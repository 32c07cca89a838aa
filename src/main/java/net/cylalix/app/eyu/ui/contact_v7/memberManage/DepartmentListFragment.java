/*
 * Shows one level of an organization's department tree and lets the user check departments into
 * the selection held by the host SelDepartmentActivity. The first row is the organization itself,
 * followed by its direct child departments, taken from a flat list of every department in the top
 * org. Tapping a row that has sub-departments hides this instance and pushes a new one for that
 * department onto the back stack. Check marks are read from the host's selDepartmentList, and are
 * re-read when a level becomes visible again.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.base.BaseLazyFragment;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter.DepartmentListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.AllDepartmentListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;
import net.cylalix.app.eyu.utils.ToastUtil;

public class DepartmentListFragment extends BaseLazyFragment {

    private static final String ORG_ID = "orgId";
    private static final String ORG_NAME = "orgName";

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private DepartmentListAdapter departmentListAdapter;

    private String orgId;
    private String orgName;

    /**
     * The id and name are passed as arguments so they survive re-creation. finishCreateView reads
     * them back.
     */
    public static DepartmentListFragment getInstance(String orgId, String orgName) {
        DepartmentListFragment frag = new DepartmentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORG_ID, orgId);
        bundle.putString(ORG_NAME, orgName);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_recycler;
    }

    @Override
    public void finishCreateView(Bundle bundle) {
        // Without arguments, orgId and orgName stay null.
        if (getArguments() != null) {
            orgId = getArguments().getString(ORG_ID);
            orgName = getArguments().getString(ORG_NAME);
        }

        initRecyclerView();

        loadDepartmentData();
    }

    private void initRecyclerView() {
        List<DepartmentBean> beans = new ArrayList<>();
        // The row for the level's own organization uses type 0, so the organization itself can be
        // selected alongside its children.
        DepartmentBean topBean = new DepartmentBean(0);
        topBean.setOrg_id(orgId);
        topBean.setOrg_name(orgName);
        if (isSelected(topBean)) {
            topBean.setChecked(true);
        }
        beans.add(topBean);
        departmentListAdapter = new DepartmentListAdapter(beans);
        mRecycler.setLayoutManager(new LinearLayoutManager(that));
        mRecycler.setAdapter(departmentListAdapter);
        departmentListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the choose icon toggles selection. The host list is updated in step with the
            // row, and the host then refreshes its bottom area.
            if (view.getId() == R.id.iv_choose) {
                DepartmentBean data = departmentListAdapter.getItem(position);
                if(data != null){
                    data.setCheck();
                    departmentListAdapter.notifyItemChanged(position);
                    if(data.isChecked()){
                        ((SelDepartmentActivity) that).addItem(data);
                    }else{
                        ((SelDepartmentActivity) that).removeItem(data);
                    }
                    ((SelDepartmentActivity) that).refreshBottomVisibility();
                }
            }
        });

        departmentListAdapter.setOnItemClickListener((adapter, view, position) -> {
            DepartmentBean data = departmentListAdapter.getItem(position);
            // Only rows marked with sub-departments during loading open a deeper level. Other taps
            // do nothing.
            if (data != null && data.isHasSubDepartment()) {
                FragmentManager mFragmentManager = that.getSupportFragmentManager();
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.setBreadCrumbTitle(data.getOrg_name());

                // Hiding instead of replacing keeps this instance and its adapter. When back pops
                // the child, onHiddenChanged(false) runs here.
                ft.hide(this).add(R.id.frag_container, getInstance(data.getOrg_id(), data.getOrg_name()));
                ft.addToBackStack(null);//将事物添加到回退栈中
                // Commits even after the state has been saved. In that case the navigation can be
                // lost if the activity is restored.
                ft.commitAllowingStateLoss();
            }

        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this level is shown again, check state is refreshed from the host's selection,
        // since a deeper level may have changed it.
        if (!hidden && departmentListAdapter != null) {
            for (DepartmentBean bean : departmentListAdapter.getData()) {
                bean.setChecked(isSelected(bean));
            }
            departmentListAdapter.notifyDataSetChanged();
        }
    }

    /** Whether the host's selection holds this department, matched by org_id. */
    private boolean isSelected(DepartmentBean bean) {
        // The cast assumes the host is SelDepartmentActivity. Matching is by org_id, so a
        // different bean object for the same department still counts as selected.
        for (DepartmentBean selbean : ((SelDepartmentActivity) that).selDepartmentList) {
            if (selbean.getOrg_id().equals(bean.getOrg_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取子级部门
     */
    private void loadDepartmentData() {
        // Returns every department of the current top org in one flat list. This level keeps only
        // the entries whose parent is orgId.
        HttpApi.Instanse().getContactService().getOrgChildList(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id(), orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<AllDepartmentListInfo>() {
                    @Override
                    public void doOnNext(AllDepartmentListInfo departmentListInfo) {
                        if ("000000".equals(departmentListInfo.getCode())) {
                            List<DepartmentBean> list = departmentListInfo.getResult().getList();
                            List<DepartmentBean> beans = new ArrayList<>();
                            for (DepartmentBean bean : list) {
                                if (bean.getParent_id().equals(orgId)) {
                                    if (isSelected(bean)) {
                                        bean.setChecked(true);
                                    }
                                    beans.add(bean);
                                }
                            }
                            // 标记带有子级部门的部门
                            for (DepartmentBean departmentBean : list) {
                                // Example: the list holds A (parent orgId), B (parent A) and C
                                // (parent orgId). The kept rows are A and C, and B marks A as
                                // having sub-departments.
                                for (DepartmentBean bean : beans) {
                                    if (departmentBean.getParent_id().equals(bean.getOrg_id())) {
                                        bean.setHasSubDepartment(true);
                                        break;
                                    }
                                }
                            }
                            // Children are appended after the top row, which initRecyclerView
                            // already placed at position 0.
                            departmentListAdapter.addData(beans);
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
}
