/*
 * Lets the user pick a head teacher by browsing the address book, with a breadcrumb bar above a
 * container of one fragment per level. initUI creates the root crumb and the top address-book
 * fragment. Each enter_department_address_book EventBus message pushes a department crumb and a
 * fragment at the same index and shows it. Back presses and crumb taps switch the visible fragment
 * to an earlier index, and the page closes on iv_back or on a back press at the root. EventBus
 * registration lasts from onCreate until onDestroy.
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
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment.SelectHeadTeacherAddressBookFragment;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment.TopAddressBookFragment;
import net.cylalix.app.eyu.views.breadcrumbsView.BreadcrumbsView;
import net.cylalix.app.eyu.views.breadcrumbsView.DefaultBreadcrumbsCallback;
import net.cylalix.app.eyu.views.breadcrumbsView.model.BreadcrumbItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择班级主任页面
 */
public class SelectHeadTeacherActivity extends AppCompatActivity {

    @BindView(R.id.breadcrumbs_view)
    BreadcrumbsView breadcrumbsView;
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;

    /**
     * Index i holds the fragment for breadcrumb i, the layout that switchFragment and
     * onBackPressed rely on.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragment levels are rebuilt by initUI, so saved fragments are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_select_head_teacher);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initUI();
    }

    private void initUI() {
        // Crumb and fragment are both added at index 0, starting the alignment that later levels
        // keep.
        breadcrumbsView.addItem(BreadcrumbItem.createSimpleItem("通讯录"));
        TopAddressBookFragment topAddressBookFragment = TopAddressBookFragment.newInstance();
        fragmentList.add(topAddressBookFragment);
        switchFragment(0);
        breadcrumbsView.setCallback(new DefaultBreadcrumbsCallback<BreadcrumbItem>() {
            @Override
            public void onNavigateBack(BreadcrumbItem item, int position) {
                // A crumb tap shows the fragment at the tapped index.
                switchFragment(position);
            }

            @Override
            public void onNavigateNewLocation(BreadcrumbItem newItem, int changedPosition) {

            }

        });
    }

    /**
     * Hides each added fragment other than position, then shows the target or adds it to
     * layout_container the first time. position must be within the list, and an empty list does
     * nothing.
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

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // Levels left by back or a crumb tap are dropped first, so crumb i stays fragment i.
        breadcrumbsView.dropLevels(getSupportFragmentManager(), fragmentList);
        // Any other event type is ignored, though dropLevels above has already run for it.
        if (message.getEventType().equals("enter_department_address_book")) {
            breadcrumbsView.addItem(BreadcrumbItem.createSimpleItem(message.getDepartmentName()));
            // The new level is keyed by the message's top mechanism id and department id.
            SelectHeadTeacherAddressBookFragment selectHeadTeacherAddressBookFragment = SelectHeadTeacherAddressBookFragment.newInstance(message.getTopMechanismId(), message.getDepartmentId());
            fragmentList.add(selectHeadTeacherAddressBookFragment);
            switchFragment(fragmentList.size() - 1);
        }
    }

    @Override
    public void onBackPressed() {
        // Back pops one crumb and shows the fragment at the new last index; with only the root
        // crumb left, it closes the page.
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
        // Unregistering here pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
