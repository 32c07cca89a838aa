/*
 * Drives a drill-down picker from the campus list through school section and grade to class, with
 * a breadcrumb bar above a container holding one fragment per level. initUI sets up the root crumb
 * and campus fragment. Each later level is pushed when an EventBus message arrives: a crumb and a
 * fragment are added at the same index and that fragment is shown. Back presses and crumb taps
 * only move the visible fragment to an earlier index, and a select_class_info message closes the
 * page.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment.SelectCampusListFragment;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment.SelectClassListFragment;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment.SelectGradeListFragment;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment.SelectSchoolSectionListFragment;
import net.cylalix.app.eyu.views.breadcrumbsView.BreadcrumbsView;
import net.cylalix.app.eyu.views.breadcrumbsView.DefaultBreadcrumbsCallback;
import net.cylalix.app.eyu.views.breadcrumbsView.model.BreadcrumbItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择校区班级页面
 */
public class SelectClassActivity extends AppCompatActivity {

    @BindView(R.id.breadcrumbs_view)
    BreadcrumbsView breadcrumbsView;
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;

    /**
     * Fragment i belongs to breadcrumb i; switchFragment indexes this list directly, so it must
     * stay in step with the crumbs.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragment levels are rebuilt by initUI, so saved fragments are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_select_class);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive messages and is undone in onDestroy.
        EventBus.getDefault().register(this);
        initUI();
    }

    private void initUI() {
        // The root crumb and the campus fragment both take index 0, which starts the
        // crumb-to-fragment alignment.
        breadcrumbsView.addItem(BreadcrumbItem.createSimpleItem("可选范围"));
        SelectCampusListFragment selectCampusListFragment = SelectCampusListFragment.newInstance();
        fragmentList.add(selectCampusListFragment);
        switchFragment(0);
        breadcrumbsView.setCallback(new DefaultBreadcrumbsCallback<BreadcrumbItem>() {
            // Tapping a crumb shows the fragment at that crumb's index.
            @Override
            public void onNavigateBack(BreadcrumbItem item, int position) {
                switchFragment(position);
            }

            // New locations need no handling, since levels are pushed only from onEventMainThread.
            @Override
            public void onNavigateNewLocation(BreadcrumbItem newItem, int changedPosition) {

            }

        });
    }

    /**
     * Shows the fragment at position and hides every other fragment that is already added.
     * position must lie within the list or list.get throws IndexOutOfBoundsException, and an empty
     * list does nothing. A fragment is added to layout_container only the first time it is shown,
     * so hiding keeps its view and state. For example, with three fragments and position 1,
     * fragments 0 and 2 are hidden and 1 is shown or added, all in one committed transaction.
     */
    public void switchFragment(int position) {
        List<Fragment> list = getListFragment();
        if (list != null && list.size() > 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment targetFragment = list.get(position);
            for (int i = 0; i < list.size(); i++) {
                if (i != position) {
                    Fragment fragment = list.get(i);
                    if (fragment.isAdded()) {
                        ft.hide(fragment);
                    }
                }
            }
            if (targetFragment.isAdded()) {
                ft.show(targetFragment);
            } else {
                ft.add(R.id.layout_container, targetFragment);
            }
            ft.commit();
        }
    }

    private List<Fragment> getListFragment() {
        return fragmentList;
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // Levels left by back or a crumb tap are dropped first, so crumb i stays fragment i.
        breadcrumbsView.dropLevels(getSupportFragmentManager(), fragmentList);
        // dropLevels has already run for every message, including select_class_info and types that
        // no case matches.
        switch (message.getEventType()) {
            case "enter_select_school_section":
                breadcrumbsView.addItem(BreadcrumbItem.createSimpleItem(message.getOrgName()));
                SelectSchoolSectionListFragment selectSchoolSectionListFragment = SelectSchoolSectionListFragment.newInstance(message.getSchoolId());
                fragmentList.add(selectSchoolSectionListFragment);
                switchFragment(fragmentList.size() - 1);
                break;
            case "enter_select_grade":
                breadcrumbsView.addItem(BreadcrumbItem.createSimpleItem(message.getOrgName()));
                SelectGradeListFragment selectGradeListFragment = SelectGradeListFragment.newInstance(message.getSchoolId());
                fragmentList.add(selectGradeListFragment);
                switchFragment(fragmentList.size() - 1);
                break;
            case "enter_select_class":
                breadcrumbsView.addItem(BreadcrumbItem.createSimpleItem(message.getOrgName()));
                // Unlike the other levels, the class list also receives the org name.
                SelectClassListFragment selectClassListFragment = SelectClassListFragment.newInstance(message.getOrgName(), message.getSchoolId());
                fragmentList.add(selectClassListFragment);
                switchFragment(fragmentList.size() - 1);
                break;
            case "select_class_info":
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With three crumbs, back removes the last one and shows fragment 1, while fragment 2
        // stays in fragmentList until the next message drops it. With only the root crumb, back
        // closes the page.
        if (breadcrumbsView.getItems().size() > 1) {
            breadcrumbsView.removeLastItem();
            switchFragment(breadcrumbsView.getItems().size() - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
