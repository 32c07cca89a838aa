/*
 * Loads every member of one organization page by page into a selectable list with a side index
 * bar, marks those whose ids were passed in as managers, and submits the user's picks as the
 * organization's manager_ids. initViews reads the intent extras, builds the RecyclerView, then
 * starts loadData, which calls itself once per page until the server count is reached. Only after
 * the last page are manager flags, the index bar and the sticky decoration filled. Taps toggle
 * each bean's checked state and keep selMemberList in step; the submit button joins that list into
 * a comma string, posts it over EventBus on success and closes the screen.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import net.cylalix.app.eyu.recast.base.BaseAppCompatActivity;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.adapter.SelContactListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactListInfo;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.views.TitleBar;
import net.cylalix.app.eyu.views.indexBar.IndexBar;
import net.cylalix.app.eyu.views.indexBar.suspension.SuspensionDecoration;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SetSuperiorActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_side_bar_hint)
    TextView mTvSideBarHint;

    @BindView(R.id.index_bar)
    IndexBar mIndexBar;

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.set_admin_tv)
    TextView mSetAdminTv;
    @BindView(R.id.set_admin_ll)
    LinearLayout mSetAdminLl;
    private SuspensionDecoration mDecoration;
    private SelContactListAdapter mAdapter;
    /**
     * One-based number of the next page to request; only loadData's recursion advances it and
     * nothing resets it.
     */
    private int page = 1;
    private String orgId;
    private String orgName;
    private String parentId;
    /**
     * User ids that already hold the manager flag, from the intent; when null or empty no row is
     * marked.
     */
    private List<String> managerIds;
    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_set_admin;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        parentId = getIntent().getStringExtra("parentId");
        managerIds = getIntent().getStringArrayListExtra("managerIds");

        initRecyclerView();
        loadData();
    }

    /**
     * Requests page `page` of the organization's members, 50 per page, and delivers results on the
     * main thread until the activity is destroyed.
     */
    private void loadData() {
        HttpApi.Instanse().getContactService()
                .getOrgMemberList(null,orgId, null,page, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ContactListInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ContactListInfo>() {
                    @Override
                    public void doOnNext(ContactListInfo result) {
                        // "000000" is the success code; any other code shows the server message
                        // and stops paging, leaving the rows loaded so far.
                        if ("000000".equals(result.getCode())){
                            // Each page is cached in the local database with insert-or-replace, so
                            // rows with the same key are overwritten rather than added twice.
                            DbManager.getDaoMaster(EyuApplication.context).newSession().getContactBeanDao().insertOrReplaceInTx(result.getResult().getMember_list());
                            mAdapter.addData(result.getResult().getMember_list());

                            //未遍历完
                            if (result.getResult().getPage() * result.getResult().getPage_size() < result.getResult().getCount()) {
                                // Rows fetched so far equal page times page_size; e.g. page 2 of
                                // size 50 with count 120 gives 100 < 120, so page 3 is fetched,
                                // and 150 >= 120 then ends the loop.
                                page++;
                                loadData();
                            } else {
                                // Manager flags, index data and group headers are set only here so
                                // they see the complete list rather than one page.
                                resfreshManagerState();
                                mIndexBar.setSourceDatas(mAdapter.getData())//设置数据
                                        .invalidate();
                                // The index bar is shown only when more than 10 members are
                                // loaded.
                                mDecoration.setDataList(mAdapter.getData());
                                //显示分组
                                mIndexBar.setVisibility(mAdapter.getData().size() > 10 ? View.VISIBLE : View.GONE);
                            }
                        }else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Any transport failure stops paging and shows a generic network message
                        // after the base subscriber's handling.
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }

    //查询已经设为管理员的成员
    private void resfreshManagerState() {
        // Clears each row's admin flag, then sets it when the row's user_id matches any id in
        // managerIds, refreshing only the rows that turn true.
        if(managerIds!=null&&!managerIds.isEmpty()){
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                ContactBean contactBean = mAdapter.getItem(i);
                if(contactBean != null){
                    contactBean.setAdmin(false);
                    for (String str:managerIds) {
                        if(str.equals(contactBean.getUser_id())){
                            contactBean.setAdmin(true);
                            mAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Beans the user has ticked, in tap order; rows are taken out with List.remove, which matches
     * by equals.
     */
    private ArrayList<ContactBean> selMemberList= new ArrayList<>();
    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SelContactListAdapter(this, R.layout.item_contact);
        mRecyclerView.setAdapter(mAdapter);
        // Starts without data; loadData hands it the full list after the last page.
        mDecoration = new SuspensionDecoration(that, null);
        mRecyclerView.addItemDecoration(mDecoration);
        // The index bar scrolls the list through the shared layout manager and shows the pressed
        // letter in the hint view.
        mIndexBar.setPressedShowTextView(mTvSideBarHint).setNeedRealIndex(true).setLayoutManager(linearLayoutManager);//设置RecyclerView的LayoutManager
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ContactBean contactBean = mAdapter.getItem(position);
            if(contactBean!=null){
                // setCheck flips the bean's state, and isChecked afterwards decides whether it
                // joins or leaves the selection.
                contactBean.setCheck();
                mAdapter.notifyItemChanged(position);
                if(contactBean.isChecked()){
                    selMemberList.add(contactBean);
                }else {
                    selMemberList.remove(contactBean);
                }
                // The bottom bar with the submit button is visible only while at least one member
                // is selected.
                mSetAdminLl.setVisibility(selMemberList.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.set_admin_tv)
    public void onViewClicked() {
        editDepartment();
    }

    /**
     * Builds the update body from the current organization, user session and top organization;
     * parent_id is sent only when the intent supplied a non-empty one.
     */
    private void editDepartment() {
        String usession_id = EyuApplication.I.getJyUser().getUsessionid();
        HashMap<String, Object> map = new HashMap<>();
        map.put("org_id", orgId);
        if(!TextUtils.isEmpty(parentId))
            map.put("parent_id",parentId);
        map.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        map.put("usession_id", usession_id);
        StringBuilder sb = new StringBuilder();
        for (ContactBean contactBean : selMemberList) {
            sb.append(contactBean.getUser_id()).append(",");
        }
        // Ids are joined with a trailing comma that is then dropped; e.g. ids a and b give "a,b,",
        // sent as "a,b". With no selection the key is left out.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            map.put("manager_ids", sb.toString());
        }
        HttpApi.Instanse().getContactService()
                .updateDepartment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseBody>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("code");
                            if ("000000".equals(code)) {
                                ToastUtil.showToast("设置上级成功");
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setEventType("refresh_member_superior");
                                // Listeners get the same comma string that was sent, so they can
                                // refresh member superiors without another request.
                                eventMessage.setManagerIds(sb.toString());
                                EventBus.getDefault().post(eventMessage);
                                // The screen closes only on success; on a failure code it stays
                                // open with the server message.
                                SetSuperiorActivity.this.finish();
                            } else {
                                ToastUtil.showToast(mObject.getString("message"));
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse failures are only printed, with no toast, and the
                            // screen stays open.
                            e.printStackTrace();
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
