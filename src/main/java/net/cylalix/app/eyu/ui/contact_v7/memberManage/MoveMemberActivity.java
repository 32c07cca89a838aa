/*
 * Lets the user pick members of one department, given by the "orgId" extra, and move them to
 * departments chosen on another screen. On start it loads that department's members page by page,
 * 50 at a time. Each page is cached in the local database and appended to the list, and after the
 * last page the full list feeds the index bar and the section decoration. Tapping a row flips its
 * check and keeps selMemberList, the horizontal strip and the counted button in step. The button
 * opens a department picker; its result drives moveTask, which posts the move, broadcasts a
 * refresh event and closes the screen on success.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUserInfo;
import net.cylalix.app.eyu.recast.base.BaseAppCompatActivity;
import net.cylalix.app.eyu.recast.base.StartIntent;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter.MoveMemberListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter.SelMemberListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.views.TitleBar;
import net.cylalix.app.eyu.views.indexBar.IndexBar;
import net.cylalix.app.eyu.views.indexBar.suspension.SuspensionDecoration;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MoveMemberActivity extends BaseAppCompatActivity {
    /**
     * The source department: it is used both to list members and as source_dep_id in the move
     * request.
     */
    private String orgId;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.sel_recycler)
    RecyclerView mSelRecycler;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.index_bar)
    IndexBar mIndexBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView mTvSideBarHint;

    private SelMemberListAdapter selMemberListAdapter;
    /**
     * Selected members in the order they were picked. The strip adapter is built on this same
     * list, so changes here must be followed by a notify call.
     */
    private ArrayList<ContactBean> selMemberList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and goes up by one after each page that is not the
     * last.
     */
    private int page = 1;

    private SuspensionDecoration mDecoration;
    private MoveMemberListAdapter mAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_move_member;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        orgId = getIntent().getStringExtra("orgId");
        mTitleBar.setLeftIcon(0);

        mSelRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selMemberListAdapter = new SelMemberListAdapter(this, R.layout.item_sel_member, selMemberList);
        mSelRecycler.setAdapter(selMemberListAdapter);
        mTvOk.setText("移动到");

        initRecyclerView();
        loadData();
    }

    @SuppressLint("SetTextI18n")
    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The click handler looks items up here by position, so it relies on the adapter's data
        // being this list. The decoration is built on it too, and gets the adapter's final list
        // after paging ends.
        final List<ContactBean> list = new ArrayList<>();
        mAdapter = new MoveMemberListAdapter(R.layout.item_contact, list);
        mRecyclerView.setAdapter(mAdapter);
        mDecoration = new SuspensionDecoration(that, list);
        mRecyclerView.addItemDecoration(mDecoration);
        mIndexBar.setPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setLayoutManager(linearLayoutManager);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ContactBean item = list.get(position);
            // setCheck flips the item's state, and isChecked() then decides whether it joins or
            // leaves the selection.
            item.setCheck();
            mAdapter.notifyItemChanged(position);
            if (item.isChecked()) {
                selMemberList.add(item);
                selMemberListAdapter.notifyItemInserted(selMemberList.size() - 1);
                mSelRecycler.scrollToPosition(selMemberList.size() - 1);
            } else {
                // remove(Object) drops the first equal element. Its old index is not known here,
                // so the whole strip is refreshed.
                selMemberList.remove(item);
                selMemberListAdapter.notifyDataSetChanged();
            }

            mTvOk.setText("移动到(" + selMemberList.size() + ")");
            // The bottom bar with the move button appears only while at least one member is
            // selected.
            mLlBottom.setVisibility(selMemberList.size() > 0 ? View.VISIBLE : View.GONE);

        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Asks for page `page` of the department's members with a page size of 50.
        HttpApi.Instanse().getContactService().getOrgMemberList(null, orgId, null, page, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ContactListInfo>() {
                    @Override
                    public void doOnNext(ContactListInfo result) {
                        if ("000000".equals(result.getCode())) {
                            // Each page is written to the local contact table in one transaction;
                            // insert-or-replace overwrites rows whose keys already exist.
                            DbManager.getDaoMaster(EyuApplication.context).newSession().getContactBeanDao()
                                    .insertOrReplaceInTx(result.getResult().getMember_list());
                            mAdapter.addData(result.getResult().getMember_list());
                            // Paging uses the page and page_size the server returns. With 120
                            // members: 1×50<120 loads page 2, 2×50<120 loads page 3, and
                            // 3×50=150≥120 stops. Each page is requested only after the one before
                            // it arrives.
                            if (result.getResult().getPage() * result.getResult().getPage_size() < result.getResult().getCount()) {
                                page++;
                                loadData();
                            } else {
                                // The index and section headers are built only after the last
                                // page, so they cover every member. The index bar shows only when
                                // there are more than 10.
                                mIndexBar.setSourceDatas(mAdapter.getData()).invalidate();
                                mDecoration.setDataList(mAdapter.getData());
                                mIndexBar.setVisibility(mAdapter.getData().size() > 10 ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            // A failing page stops the chain; pages already shown stay, without
                            // index bar or section headers.
                            ToastUtil.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        // Request code 1 is the one onActivityResult checks for the department choice.
        StartIntent.startSelDepartmentActivityForResult(that, 1, 1, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            assert data != null;
            // Joins the chosen departments' org_ids with commas, e.g. "12" and "34" give "12,34".
            // An empty choice yields "" and is still passed to moveTask.
            ArrayList<DepartmentBean> list = (ArrayList<DepartmentBean>) data.getSerializableExtra("list");
            StringBuilder sb = new StringBuilder();
            for (DepartmentBean bean : list) {
                sb.append(bean.getOrg_id()).append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            moveTask(sb.toString());
        }
    }

    /**
     * 调用移动成员接口
     */
    private void moveTask(String tartgetIds) {
        JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
        String usession_id = EyuApplication.I.getJyUser().getUsessionid();
        HashMap<String, Object> map = new HashMap<>();
        map.put("top_org_id", loginInfo.getLast_top_org_id());
        map.put("usession_id", usession_id);
        map.put("source_dep_id", orgId);
        map.put("target_dep_ids", tartgetIds);
        StringBuilder sb = new StringBuilder();
        for (ContactBean bean : selMemberList) {
            sb.append(bean.getUser_id()).append(",");
        }
        // target_user_ids is added only when at least one member is selected, which the visible
        // move button implies.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            map.put("target_user_ids", sb.toString());
        }
        HttpApi.Instanse().getContactService().setMemberDepartment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(this, "移动成员中", true) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("code");
                            if ("000000".equals(code)) {
                                ToastUtil.showToast("移动成员成功");
                                // Posts a "refresh_move_member" event before finishing, so screens
                                // subscribed to it can reload.
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setEventType("refresh_move_member");
                                EventBus.getDefault().post(eventMessage);
                                finish();
                            } else {
                                ToastUtil.showToast(mObject.getString("message"));
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed is reported with the same
                            // network-error toast as onError.
                            e.printStackTrace();
                            ToastUtil.showToast("当前网络异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }
}
