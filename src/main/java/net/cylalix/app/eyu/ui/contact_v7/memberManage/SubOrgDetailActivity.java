/*
 * Shows one sub-organization's details: the title and breadcrumb carry its name, and a
 * SubOrgDetailFragment for orgId fills the container. Tapping the breadcrumb's contacts root
 * closes this screen and every open SubOrganizationActivity.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.base.BaseAppCompatActivity;
import net.cylalix.app.eyu.views.CrumbView;
import net.cylalix.app.eyu.views.TitleBar;

public class SubOrgDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.crumb_view)
    CrumbView mCrumbView;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_crumb;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        String orgId = getIntent().getStringExtra("orgId");
        String orgName = getIntent().getStringExtra("orgName");
        mTitleBar.setTitle(orgName);
        // The root crumb, labelled "通讯录", ends both this screen and the sub-organization list
        // behind it.
        mCrumbView.setActivity(this,"通讯录",orgName,(View v)-> {
                EyuApplication.I.finishActivity(SubOrganizationActivity.class);
                finish();
            });

        // Adding the fragment again on recreation would place a second copy over the restored one.
        if (savedInstanceState != null) {
            // The fragment manager restores the existing fragment into the container.
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.frag_container, SubOrgDetailFragment.getInstance(orgId));
        // Allows the add even if the activity state has already been saved.
        ft.commitAllowingStateLoss();
    }
}
