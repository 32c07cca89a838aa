/*
 * Lets the user pick people for a visibility list by browsing an address book level by level,
 * collecting picks in a horizontal strip, then saving them to the server as a group chat white
 * list. Each level is a fragment in fragmentList with a breadcrumb at the same index, and
 * switchFragment hides all others and shows one. Fragments reach the activity through EventBus
 * messages handled in onEventMainThread: entering a department adds a level, and add or remove
 * messages change the picks. Confirming, or choosing save in the exit prompt, posts the picks and,
 * on success, broadcasts them in an event and finishes.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter.SelectCheckVisibleRangeListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.GroupChatInfo;
import net.cylalix.app.eyu.ui.tabspec.appManage.dialog.SetVisibleRangePromptDialogFragment;
import net.cylalix.app.eyu.ui.tabspec.appManage.fragment.SelectVisibleRangeTopAddressBookFragment;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.views.breadcrumbsView.BreadcrumbsView;
import net.cylalix.app.eyu.views.breadcrumbsView.DefaultBreadcrumbsCallback;
import net.cylalix.app.eyu.views.breadcrumbsView.model.BreadcrumbItem;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectVisibleRangeActivity extends BaseActivity {

    @BindView(R.id.breadcrumbs_view)
    BreadcrumbsView breadcrumbsView;
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    @BindView(R.id.layout_select_list)
    RelativeLayout layoutSelectList;
    @BindView(R.id.select_recycler_view)
    RecyclerView selectRecyclerView;
    @BindView(R.id.tv_config)
    TextView tvConfig;

    /**
     * Index i holds the fragment for breadcrumb i; the root address book is added at index 0.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Picks passed in under selectCheckList; null when the extra is absent. It is also handed to
     * each department level.
     */
    private ArrayList<GroupChatInfo.DataBean.MemberListBean> selectCheckListInfoList;
    private SelectCheckVisibleRangeListAdapter selectCheckVisibleRangeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragment levels are rebuilt by initUI, so saved fragments are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_select_visible_range);
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast; an extra of another type would throw ClassCastException here.
            selectCheckListInfoList = (ArrayList<GroupChatInfo.DataBean.MemberListBean>) intent.getSerializableExtra("selectCheckList");
        }
        // Views are bound before initUI and initRecyclerView, which use them, and the bus is
        // registered before any fragment exists.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initUI();
        initRecyclerView();
    }

    private void initUI() {
        breadcrumbsView.addItem(BreadcrumbItem.createSimpleItem("通讯录"));

        SelectVisibleRangeTopAddressBookFragment selectVisibleRangeTopAddressBookFragment = SelectVisibleRangeTopAddressBookFragment.newInstance();
        fragmentList.add(selectVisibleRangeTopAddressBookFragment);
        // Shows the root level at once; its crumb was added just before, so both lists start with
        // one entry.
        switchFragment(0);

        breadcrumbsView.setCallback(new DefaultBreadcrumbsCallback<BreadcrumbItem>() {
            @Override
            public void onNavigateBack(BreadcrumbItem item, int position) {
                // A crumb tap only shows the fragment at that index; deeper fragments are left in
                // place here.
                switchFragment(position);
            }

            @Override
            public void onNavigateNewLocation(BreadcrumbItem newItem, int changedPosition) {
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initRecyclerView() {
        selectRecyclerView.setHasFixedSize(true);
        selectRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selectRecyclerView.setLayoutManager(linearLayoutManager);
        selectCheckVisibleRangeListAdapter = new SelectCheckVisibleRangeListAdapter(this, R.layout.item_select_check_visible_range_list, selectCheckListInfoList);
        selectRecyclerView.setAdapter(selectCheckVisibleRangeListAdapter);
        // With preselected picks the strip is shown, scrolled to its last item, and the confirm
        // text carries the count in parentheses, for example (3) for three picks.
        if (selectCheckListInfoList != null && selectCheckListInfoList.size() > 0) {
            layoutSelectList.setVisibility(View.VISIBLE);
            selectRecyclerView.smoothScrollToPosition(selectCheckVisibleRangeListAdapter.getItemCount() - 1);
            tvConfig.setText("确定(" + selectCheckVisibleRangeListAdapter.getItemCount() + ")");
        }
    }

    /**
     * targetIndex must be below the list size or get throws. Every other added fragment is hidden
     * and the target shown, or added on first use, in one commit; with 3 fragments and target 1,
     * fragments 0 and 2 are hidden and 1 is shown.
     */
    public void switchFragment(int targetIndex) {
        List<Fragment> list = getListFragment();
        if (list != null && list.size() > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment targetFragment = list.get(targetIndex);
            for (int i = 0; i < list.size(); i++) {
                if (i != targetIndex) {
                    Fragment currentFragment = list.get(i);

                    if (currentFragment.isAdded()) {
                        transaction.hide(currentFragment);
                    }
                }
            }

            if (targetFragment.isAdded()) {
                transaction.show(targetFragment);
            } else {
                transaction.add(R.id.layout_container, targetFragment);
            }
            // A plain commit throws IllegalStateException if it runs after the activity state has
            // been saved.
            transaction.commit();
        }
    }

    private List<Fragment> getListFragment() {
        return fragmentList;
    }

    @OnClick({R.id.iv_back, R.id.tv_config})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            // With any picks in the strip, back asks first: one prompt action just closes, the
            // other saves through onPromptConfirmed.
            if (selectCheckVisibleRangeListAdapter.getData().size() > 0) {
                SetVisibleRangePromptDialogFragment.showDialog(getSupportFragmentManager(), v -> finish(), v -> onPromptConfirmed(v));
            } else {
                finish();
            }
        } else if (view.getId() == R.id.tv_config) {
            setVisibleRange();
        }
    }

    /**
     * Save action of the exit prompt; the clicked view is not used.
     */
    final void onPromptConfirmed(View view12) {
        setVisibleRange();
    }

    private void setVisibleRange() {
        HashMap<String, Object> map = new HashMap<>();
        // schoolId is the signed-in user's last top org id; the platform codes come from the user
        // object stored under eyu.user, so the next call throws NullPointerException if readObject
        // returns null.
        map.put("schoolId", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        JyUser jyUser = (JyUser) EyuApplication.I.readObject("eyu.user");
        map.put("loginPlatformCode", jyUser.getLoginPlatformCode());
        map.put("platformCode", jyUser.getPlatformCode());
        JsonArray array = new JsonArray();
        // Each pick becomes one JSON object with personId, name and type, in strip order.
        for (GroupChatInfo.DataBean.MemberListBean bean : selectCheckVisibleRangeListAdapter.getData()) {
            JsonObject obj = new JsonObject();
            obj.addProperty("personId", bean.getPersonId());
            obj.addProperty("name", bean.getName());
            obj.addProperty("type", bean.getType());
            array.add(obj);
        }
        map.put("memberList", array);
        // The response is taken as a raw body and parsed by hand below.
        HttpApi.Instanse().getTimService(HttpActions.IM_RELATION).setGroupChatWhiteList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        JSONObject mObject = null;

                        try {
                            // ResponseBody.string() consumes the body, so it is read once into
                            // mObject.
                            mObject = new JSONObject(result.string());
                            String code = mObject.getString("code");

                            // Success means a code equal to the app's response_ok string; the
                            // event carries the adapter's current list, so listeners receive
                            // exactly what was sent.
                            if (EyuApplication.I.getString(R.string.response_ok).equals(code)) {

                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setEventType("select_visible_range_list");
                                eventMessage.setSelectMemberList(selectCheckVisibleRangeListAdapter.getData());
                                EventBus.getDefault().post(eventMessage);
                                finish();
                            } else {
                                // On failure the screen stays open and shows the server's desc
                                // text.
                                ToastUtil.showToast(mObject.optString("desc"));
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse errors are only logged; the screen stays open with no
                            // message to the user.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEventMainThread(EventMessage eventMessage) {
        // Levels left by back or a crumb tap are dropped first, so crumb i stays fragment i.
        breadcrumbsView.dropLevels(getSupportFragmentManager(), fragmentList);
        // Event types other than these three change nothing beyond the level drop above.
        switch (eventMessage.getEventType()) {
            case "enter_department_address_book":
                // Crumb and fragment are appended together so their indexes stay aligned, then the
                // new level is shown.
                breadcrumbsView.addItem(BreadcrumbItem.createSimpleItem(eventMessage.getDepartmentName()));
                SelectVisibleRangeAddressBookFragment selectVisibleRangeAddressBookFragment =
                        SelectVisibleRangeAddressBookFragment.newInstance(eventMessage.getTopMechanismId(),
                                eventMessage.getDepartmentId(), selectCheckListInfoList);
                fragmentList.add(selectVisibleRangeAddressBookFragment);
                switchFragment(fragmentList.size() - 1);
                break;

            case "add_select_check":
                layoutSelectList.setVisibility(View.VISIBLE);
                GroupChatInfo.DataBean.MemberListBean memberListBean = eventMessage.getSelectMember();
                // Appends even if the same member is already in the strip; no duplicate check is
                // made here.
                selectCheckVisibleRangeListAdapter.addData(memberListBean);
                selectRecyclerView.smoothScrollToPosition(selectCheckVisibleRangeListAdapter.getItemCount() - 1);
                tvConfig.setText("确定(" + selectCheckVisibleRangeListAdapter.getItemCount() + ")");
                break;

            case "remove_select_check":
                GroupChatInfo.DataBean.MemberListBean memberList = eventMessage.getSelectMember();
                // Removes the first element equal to the event's member, by the bean's equals; if
                // none matches, the list is unchanged but the count text is still rewritten.
                selectCheckVisibleRangeListAdapter.getData().remove(memberList);
                selectCheckVisibleRangeListAdapter.notifyDataSetChanged();
                tvConfig.setText("确定(" + selectCheckVisibleRangeListAdapter.getItemCount() + ")");
                // The strip hides once the last pick is gone.
                layoutSelectList.setVisibility(selectCheckVisibleRangeListAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                break;


        }
    }

    @Override
    public void onBackPressed() {
        // Back steps up one level while deeper crumbs exist; at the root it falls through to the
        // default behaviour.
        if (breadcrumbsView.getItems().size() > 1) {
            breadcrumbsView.removeLastItem();
            // After removal the new last crumb index is the parent level's fragment index.
            switchFragment(breadcrumbsView.getItems().size() - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops holding this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
