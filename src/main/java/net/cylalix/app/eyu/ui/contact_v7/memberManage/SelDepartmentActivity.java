/*
 * Lets the user pick one or more departments and returns them to the caller. The intent sets the
 * title mode through type and may carry a preselected list under departmentList. The start
 * organization is the user's last top organization when one is set, and a DepartmentListFragment
 * built for it fills the container beside a CrumbView. Current picks live in selDepartmentList and
 * are shown in a horizontal strip. addItem and removeItem update only the strip;
 * refreshBottomVisibility must be called afterward to show or hide the confirm bar, and the
 * confirm tap returns the picks under the extra name list.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUserInfo;
import net.cylalix.app.eyu.recast.base.BaseAppCompatActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter.SelDepartmentListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;
import net.cylalix.app.eyu.views.CrumbView;
import net.cylalix.app.eyu.views.TitleBar;

public class SelDepartmentActivity extends BaseAppCompatActivity {

    public static final int SEL_DEPART_CODE = 1;

    /**
     * Values for the type extra: TYPE_SEL, the default, keeps the selection title; any other value
     * uses the other title and adds a left text beside the cleared icon.
     */
    public static final int TYPE_SEL = 1;
    public static final int TYPE_SET = 2;


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.sel_recycler)
    RecyclerView mSelRecycler;

    @BindView(R.id.crumb_view)
    CrumbView mCrumbView;

    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R.id.tv_ok)
    TextView mTvOk;

    private SelDepartmentListAdapter selDepartmentListAdapter;
    public ArrayList<DepartmentBean> selDepartmentList;
    /**
     * Fallback start organization, replaced by initTopOrg whenever the user has a non-empty last
     * top org id.
     */
    private String orgId = "00000000-0000-0000-0000-000000000000";
    private String orgName = "示例机构";

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_move_to;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("type", TYPE_SEL);
        mTitleBar.setTitle(type == TYPE_SEL ? "选择部门" : "设置部门");
        mTitleBar.setLeftIcon(0);
        if (type != TYPE_SEL)
            mTitleBar.setLeftText("关闭");
        // Unchecked cast of the caller's list; when the extra is missing an empty list is used, so
        // later size checks never see null.
        selDepartmentList = (ArrayList<DepartmentBean>) getIntent().getSerializableExtra("departmentList");
        if (selDepartmentList == null)
            selDepartmentList = new ArrayList<>();
        // Must run before the crumb and the fragment are created, since both use orgId and
        // orgName.
        initTopOrg();
        mCrumbView.setActivity(this, orgName);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // On recreation the fragment manager restores the earlier fragment, so adding only on a
        // fresh start avoids a second copy; the transaction is still committed, empty in that
        // case.
        if (savedInstanceState == null)
            ft.add(R.id.frag_container, DepartmentListFragment.getInstance(orgId, orgName));
        ft.commitAllowingStateLoss();
        initRecyclerView();
        refreshBottomVisibility();

    }

    private void initTopOrg() {
        JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();

        String lastTopOrgId = loginInfo.getLast_top_org_id();
        String lastTopOrgName = loginInfo.getLast_top_org_name();
        // Only the id is checked: with a non-empty id the name is taken as it is, even when empty
        // or null.
        if (!TextUtils.isEmpty(lastTopOrgId)) {
            orgId = lastTopOrgId;
            orgName = lastTopOrgName;
        }
    }

    private void initRecyclerView() {
        mSelRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selDepartmentListAdapter = new SelDepartmentListAdapter(this, R.layout.item_sel_department, selDepartmentList);
        mSelRecycler.setAdapter(selDepartmentListAdapter);
    }

    @OnClick({R.id.tv_ok})
    public void onViewClicked() {
        // An empty selection does nothing: no result is set and the screen stays open.
        if (selDepartmentList.size() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("list", selDepartmentList));
            finish();
        }
    }

    public void addItem(DepartmentBean item) {
        selDepartmentList.add(item);
        // Notifies only the appended slot and scrolls to it so the new pick is in view.
        selDepartmentListAdapter.notifyItemInserted(selDepartmentList.size() - 1);
        mSelRecycler.scrollToPosition(selDepartmentList.size() - 1);
    }


    public void removeItem(DepartmentBean item) {
        // ArrayList.remove(Object) drops the first element equal to item, using
        // DepartmentBean.equals; an absent item leaves the list unchanged, and the whole strip is
        // redrawn either way.
        selDepartmentList.remove(item);
        selDepartmentListAdapter.notifyDataSetChanged();
    }

    public void refreshBottomVisibility() {
        mLlBottom.setVisibility(selDepartmentList.size() > 0 ? View.VISIBLE : View.GONE);
    }


}
