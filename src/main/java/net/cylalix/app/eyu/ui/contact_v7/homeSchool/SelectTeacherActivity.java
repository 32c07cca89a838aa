/*
 * Runs a teacher picker made of two parts: a breadcrumb trail over a stack of address-book
 * fragments, and a horizontal strip of the teachers picked so far. Teachers already picked arrive
 * in the launching intent and fill the strip at start. Fragments report picks, removals and
 * department taps as EventBus messages, which onEventMainThread turns into strip changes or a new
 * level. A new crumb and its fragment are always added together, so crumb position i maps to
 * fragment i. Confirming posts the strip's contents as a select_teacher_list event and closes the
 * screen.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.SelectCheckTeacherListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.SelectCheckTeacherListInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment.SelectTeacherAddressBookFragment;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment.TopAddressBookFragment;
import net.cylalix.app.eyu.views.breadcrumbsView.BreadcrumbsView;
import net.cylalix.app.eyu.views.breadcrumbsView.DefaultBreadcrumbsCallback;
import net.cylalix.app.eyu.views.breadcrumbsView.model.BreadcrumbItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectTeacherActivity extends AppCompatActivity {

    @BindView(R.id.tv_config)
    TextView tvConfig;
    @BindView(R.id.breadcrumbs_view)
    BreadcrumbsView breadcrumbsView;
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    @BindView(R.id.select_recycler_view)
    RecyclerView selectRecyclerView;
    @BindView(R.id.layout_select_list)
    RelativeLayout layoutSelectList;

    /**
     * Teachers passed in under the select_teacher_list extra; stays null when the intent has no
     * such extra, and then the strip starts empty.
     */
    private List<SelectCheckTeacherListInfo> selectCheckTeacherListInfoList;
    private SelectCheckTeacherListAdapter selectCheckTeacherListAdapter;
    /**
     * One fragment per breadcrumb level, with index 0 the top-level address book; switchFragment
     * indexes into it by crumb position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not restored from saved state; initUI always rebuilds the root level so
        // fragmentList and the breadcrumbs start out matching.
        super.onCreate(null);
        setContentView(R.layout.activity_select_teacher);

        //获取已选的老师列表
        Intent intent = getIntent();
        if (intent != null) {
            selectCheckTeacherListInfoList = intent.getParcelableArrayListExtra("select_teacher_list");
        }

        // Views must be bound before initUI and initRecyclerView, because both use the bound
        // fields.
        ButterKnife.bind(this);
        // Stays registered until onDestroy, so any event posted while this screen exists reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);//注册

        initUI();

        initRecyclerView();
    }

    private void initUI() {

        //导航
        breadcrumbsView.addItem(BreadcrumbItem.createSimpleItem("通讯录"));
        TopAddressBookFragment topAddressBookFragment = TopAddressBookFragment.newInstance();
        // The root crumb and the root fragment both sit at position 0, so the two lists start out
        // the same length.
        fragmentList.add(topAddressBookFragment);
        switchFragment(0);
        breadcrumbsView.setCallback(new DefaultBreadcrumbsCallback<BreadcrumbItem>() {
            @Override
            public void onNavigateBack(BreadcrumbItem item, int position) {
                // A crumb tap shows the fragment at the same index; the other levels are only
                // hidden by switchFragment, not removed.
                switchFragment(position);
            }

            @Override
            public void onNavigateNewLocation(BreadcrumbItem newItem, int changedPosition) {
            }
        });
    }


    private void initRecyclerView() {
        selectRecyclerView.setHasFixedSize(true);
        selectRecyclerView.setNestedScrollingEnabled(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        selectRecyclerView.setLayoutManager(linearLayoutManager);
        selectCheckTeacherListAdapter = new SelectCheckTeacherListAdapter(R.layout.item_select_check_teacher_list);
        selectRecyclerView.setAdapter(selectCheckTeacherListAdapter);

        // Only a non-empty incoming list fills the adapter and updates the count label; otherwise
        // both keep their initial state.
        if (selectCheckTeacherListInfoList != null && selectCheckTeacherListInfoList.size() > 0) {
            selectCheckTeacherListAdapter.setNewData(selectCheckTeacherListInfoList);
            // The label carries the count, so three preselected teachers give 确定(3).
            tvConfig.setText("确定" + "(" + selectCheckTeacherListAdapter.getData().size() + ")");
        }

    }

    /**
     * Shows fragmentList[index] in layout_container and hides every other fragment already added,
     * so each level keeps its state while out of view. A fragment is added the first time it is
     * shown and shown on later calls. An empty list does nothing, and an index outside the list
     * makes get throw.
     */
    public void switchFragment(int index) {
        List<Fragment> listFragment = getListFragment();
        if (null != listFragment && listFragment.size() > 0) {

            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            Fragment fragment = listFragment.get(index);

            for (int i = 0; i < listFragment.size(); i++) {
                if (i != index) {
                    Fragment hideFragment = listFragment.get(i);
                    if (hideFragment.isAdded()) {
                        transaction.hide(hideFragment);
                    }
                }
            }
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.layout_container, fragment);
            }
            // commit schedules the transaction to run later on the main thread rather than running
            // it right away.
            transaction.commit();
        }
    }

    private List<Fragment> getListFragment() {
        return fragmentList;
    }

    @OnClick({R.id.iv_back, R.id.tv_config})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_config) {
            // The adapter's own list is sent, so receivers get every teacher now in the strip,
            // preselected ones included.
            List<SelectCheckTeacherListInfo> selectCheckTeacherListInfoList = selectCheckTeacherListAdapter.getData();

            EventMessage eventMessage = new EventMessage();
            eventMessage.setEventType("select_teacher_list");
            eventMessage.setSelectCheckTeacherListInfoList(selectCheckTeacherListInfoList);
            EventBus.getDefault().post(eventMessage);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEventMainThread(EventMessage event) {
        // Levels left by back or a crumb tap are dropped first, so crumb i stays fragment i.
        breadcrumbsView.dropLevels(getSupportFragmentManager(), fragmentList);
        switch (event.getEventType()) {

            case "add_select_check_teacher":
                layoutSelectList.setVisibility(View.VISIBLE);
                int addSelectPosition = event.getAddSelectPosition();
                String teacherId = event.getTeacherId();
                String teacherName = event.getTeacherName();
                selectCheckTeacherListAdapter.addData(new SelectCheckTeacherListInfo(teacherId, teacherName));
                // Scrolls the strip to the position the event gives, bringing the new chip into
                // view.
                selectRecyclerView.smoothScrollToPosition(addSelectPosition);
                tvConfig.setText("确定" + "(" + selectCheckTeacherListAdapter.getData().size() + ")");
                break;

            case "remove_select_check_teacher":
                int removeSelectPosition = event.getRemoveSelectPosition();
                // The strip holds picks of every level, so the teacher is found there by id.
                for (int i = 0; i < selectCheckTeacherListAdapter.getData().size(); i++) {
                    if (selectCheckTeacherListAdapter.getData().get(i).getId().equals(event.getTeacherId())) {
                        removeSelectPosition = i;
                    }
                }
                selectCheckTeacherListAdapter.remove(removeSelectPosition);
                tvConfig.setText("确定" + "(" + selectCheckTeacherListAdapter.getData().size() + ")");
                // The strip is hidden once it is empty; the add case shows it again.
                if (selectCheckTeacherListAdapter.getData().size() < 1) {
                    layoutSelectList.setVisibility(View.GONE);
                }
                break;


            case "enter_department_address_book":
                breadcrumbsView.addItem(BreadcrumbItem.createSimpleItem(event.getDepartmentName()));
                SelectTeacherAddressBookFragment selectTeacherAddressBookFragment =
                        SelectTeacherAddressBookFragment.newInstance
                                (event.getTopMechanismId(), event.getDepartmentId(), (ArrayList<SelectCheckTeacherListInfo>) selectCheckTeacherListAdapter.getData());
                fragmentList.add(selectTeacherAddressBookFragment);
                // The new fragment is last, so its index matches the crumb just added; a second
                // department level makes the list size 3 and shows index 2.
                switchFragment(fragmentList.size() - 1);

                if (selectCheckTeacherListAdapter.getData().size() > 0) {
                    layoutSelectList.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Above the root, back pops one level: crumbs [通讯录, A, B] become [通讯录, A] and fragment 1
        // is shown. At the root the activity handles back normally.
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
        // Ends delivery of further events to this activity.
        EventBus.getDefault().unregister(this);
    }

}
