/*
 * Shows a sorted list of members in a visibility white list, handed in through the intent, and
 * lets the user remove or add members. The edit and confirm buttons switch the adapter's delete
 * mode; a delete tap calls the IM relation service and removes the row only once the server
 * reports success. Adding opens SelectVisibleRangeActivity, whose result arrives as an EventBus
 * event that replaces both members and the adapter data. Leaving through the back key or the back
 * icon returns members under "list" with RESULT_OK. The EventBus registration made in onCreate is
 * undone in onDestroy.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter.SetVisibleRangeListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.GroupChatInfo;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.utils.ToastUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SetVisibleRangeActivity extends BaseActivity {

    /**
     * The list returned to the caller; the select event replaces it wholesale.
     */
    private ArrayList<GroupChatInfo.DataBean.MemberListBean> members;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_edit)
    TextView tvEdit;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private SetVisibleRangeListAdapter setVisibleRangeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_visible_range);
        Intent intent = getIntent();
        if (intent != null) {
            members = (ArrayList<GroupChatInfo.DataBean.MemberListBean>) intent
                    .getSerializableExtra("members");
            // Sorted by the bean's natural ordering so the screen and the returned list share one
            // order.
            Collections.sort(members);
        }
        ButterKnife.bind(this);
        // Registered after binding so the event handler can touch the views and adapter.
        EventBus.getDefault().register(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        setVisibleRangeListAdapter = new SetVisibleRangeListAdapter(this, R.layout.item_set_visible_range_list, members);
        recyclerView.setAdapter(setVisibleRangeListAdapter);

        setVisibleRangeListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.item_delete:
                    delWhiteList(position);
                    break;
            }
        });
        // Edit is enabled only when there are rows; the disabled label uses white at alpha 0x30.
        if (setVisibleRangeListAdapter.getData().size() > 0) {
            tvEdit.setEnabled(true);
            tvEdit.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tvEdit.setEnabled(false);
            tvEdit.setTextColor(Color.parseColor("#30ffffff"));
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity so the caller receives it.
        this.setResult(RESULT_OK, new Intent().putExtra("list", members));
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_edit, R.id.layout_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.setResult(RESULT_OK, new Intent().putExtra("list", members));
                finish();
                break;
            case R.id.tv_confirm:
                // Confirm leaves delete mode and brings the edit button back.
                tvEdit.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.GONE);
                setVisibleRangeListAdapter.setDelete(false);
                break;
            case R.id.tv_edit:
                tvEdit.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                setVisibleRangeListAdapter.setDelete(true);
                break;
            case R.id.layout_add:
                Intent intent = new Intent(SetVisibleRangeActivity.this, SelectVisibleRangeActivity.class);
                // The chooser gets the current members to pre-check; its answer comes back through
                // onEventMainThread, not an activity result.
                intent.putExtra("selectCheckList", members);
                startActivity(intent);
                break;
        }
    }

    /**
     * Asks the server to drop one member from the white list; the school id comes from the current
     * user, platform codes from the stored "eyu.user" object.
     */
    private void delWhiteList(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("schoolId", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        JyUser jyUser = (JyUser) EyuApplication.I.readObject("eyu.user");
        map.put("loginPlatformCode", jyUser.getLoginPlatformCode());
        map.put("platformCode", jyUser.getPlatformCode());
        JsonArray array = new JsonArray();
        // The item is captured up front and its index looked up again on success, because rows may
        // have shifted meanwhile; an index of -1 removes nothing.
        final GroupChatInfo.DataBean.MemberListBean item = setVisibleRangeListAdapter.getItem(position);
        array.add(item.getPersonId());
        map.put("memberList", array);
        HttpApi.Instanse().getTimService(HttpActions.IM_RELATION).delWhiteList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseBody>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("code");
                            // The success code is compared against the response_ok string
                            // resource.
                            if (EyuApplication.I.getString(R.string.response_ok).equals(code)) {
                                int index = setVisibleRangeListAdapter.getData().indexOf(item);
                                if (index >= 0) {
                                    setVisibleRangeListAdapter.remove(index);
                                }
                            } else {
                                // On a failure code the server's desc text is shown and the row
                                // stays.
                                ToastUtil.showToast(mObject.optString("desc"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Events of any other type are ignored.
        if (eventMessage.getEventType().equals("select_visible_range_list")) {
            List<GroupChatInfo.DataBean.MemberListBean> selectMemberList = eventMessage.getSelectMemberList();
            Collections.sort(selectMemberList);
            // members now refers to the event's sorted list, so a later back press returns the new
            // selection.
            members = (ArrayList<GroupChatInfo.DataBean.MemberListBean>) selectMemberList;
            setVisibleRangeListAdapter.setNewData(selectMemberList);
            // The edit button follows the same rule as at startup, based on the new row count.
            if (setVisibleRangeListAdapter.getData().size() > 0) {
                tvEdit.setEnabled(true);
                tvEdit.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tvEdit.setEnabled(false);
                tvEdit.setTextColor(Color.parseColor("#30ffffff"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
