/*
 * Lists the sub-organizations passed in the launching intent, titled with the intent's "subName",
 * and opens the detail screen for the tapped one. Nothing is fetched here; the rows come entirely
 * from the serialized "list" extra.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.base.BaseAppCompatActivity;
import net.cylalix.app.eyu.recast.base.StartIntent;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter.SubOrgnizationAdapter;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.SubOrgListInfo;
import net.cylalix.app.eyu.views.TitleBar;

public class SubOrganizationActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private SubOrgnizationAdapter subOrgnizationAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_sub_organization;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String subName = getIntent().getStringExtra("subName");
        mTitleBar.setTitle(subName);
        // The "list" extra must be an ArrayList of these beans; when it is absent the value is
        // null and the adapter starts with no rows.
        ArrayList<SubOrgListInfo.ResultBean.ListBean> list = (ArrayList<SubOrgListInfo.ResultBean.ListBean>) getIntent().getSerializableExtra("list");
        
        initRecyclerView(list);
    }

    private void initRecyclerView(ArrayList<SubOrgListInfo.ResultBean.ListBean> list) {
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(true);
        // Focusable in touch mode plus requestFocus gives the list focus as soon as the screen
        // opens.
        mRecycler.setFocusableInTouchMode(true);
        mRecycler.requestFocus();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(that,
                LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);

        subOrgnizationAdapter = new SubOrgnizationAdapter(R.layout.item_sub_orgnization, list);
        mRecycler.setAdapter(subOrgnizationAdapter);

        subOrgnizationAdapter.setOnItemClickListener((adapter, view, position) -> {
            SubOrgListInfo.ResultBean.ListBean listBean = subOrgnizationAdapter.getItem(position);
            // getItem yields null for a position outside the data, so such a click is ignored
            // instead of starting the detail screen without an id.
            if (listBean != null) {
                StartIntent.starSubOrgDetailActivity(that, listBean.getOrg_name(), listBean.getOrg_id());
            }
        });
    }

}
