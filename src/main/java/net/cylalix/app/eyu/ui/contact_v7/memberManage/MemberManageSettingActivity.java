/*
 * Shows three organisation switches and lets the user change each one: whether members may join,
 * whether joining needs approval, and whether members may create group chats. The screen also
 * lists the contacts tied to the group-chat setting. On creation it reads each switch from its own
 * endpoint. A tap on a row flips the checkbox at once, then sends the new value; a non-success
 * code or an error passed to onError flips it back, so the box follows the server. The group-chat
 * data is held in groupChatData: queryGroupChat fills it, it is handed to the visible-range
 * picker, and the picker's result replaces its member list. Every request is bound to DESTROY, so
 * no callback touches views after the activity is destroyed.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.GroupChatInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.OrgInfo;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.utils.ToastUtil;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberManageSettingActivity extends BaseActivity {

    @BindView(R.id.check_member_join)
    CheckBox checkMemberJoin;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.check_approval)
    CheckBox checkApproval;
    @BindView(R.id.layout_approval)
    RelativeLayout layoutApproval;
    @BindView(R.id.check_member_create_group)
    CheckBox mCheckMemberCreateGroup;
    @BindView(R.id.tv_selected_contact)
    TextView mTvSelectedContact;
    @BindView(R.id.layout_selected_contact)
    LinearLayout mLayoutSelectedContact;
    @BindView(R.id.tv_create_group_desc)
    TextView mTvCreateGroupDesc;

    /**
     * Request code for SetVisibleRangeActivity; onActivityResult acts only on results that carry
     * this code.
     */
    public static final int REQ_SET_VISIBLE_RANGE = 1;

    /**
     * Stays null until queryGroupChat succeeds. While it is null, the picker opens with no preset
     * members and its result is ignored.
     */
    private GroupChatInfo.DataBean groupChatData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_manage_setting);
        ButterKnife.bind(this);
        // These requests run independently and may finish in either order. Each one writes
        // only its own views, so their order does not matter.
        queryGroupChat();
        // 加载群成员加入设置
        loadOrgSetting();
        loadApprovalSetting();
    }

    /**
     * Reads the organisation record only for its verify_mode: 1 checks the approval box and any
     * other value unchecks it.
     */
    private void loadApprovalSetting() {
        HttpApi.Instanse().getContactService().getOrgInfo(
                EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<OrgInfo>(this) {
                    @Override
                    public void doOnNext(OrgInfo result) {
                        // Both a success code and a non-null result are required; otherwise the
                        // box keeps its layout default.
                        if ("000000".equals(result.getCode()) && result.getResult() != null) {
                            checkApproval.setChecked(result.getResult().getVerify_mode() == 1);
                        }
                    }
                });
    }

    /**
     * 加载群成员加入设置
     */
    private void loadOrgSetting() {
        // Builds the query for the join setting; groupType goes as the string "1", and the group
        // is the user's last top organisation.
        JyUser jyUser = EyuApplication.I.getJyUser();
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", jyUser.getUserInfo().getLast_top_org_id());
        map.put("loginPlatformCode", jyUser.getLoginPlatformCode());
        map.put("platformCode", jyUser.getPlatformCode());
        map.put("groupType", "1");
        HttpApi.Instanse().getWorkBenchService().getGroupJoinInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            // Reading the body and parsing it can fail; either failure is only
                            // printed, and the checkbox keeps its default state.
                            JSONObject mObject = new JSONObject(result.string());
                            // This endpoint puts its status under "result", not "code" as
                            // setApproval's endpoint does. getString throws JSONException when the
                            // key is absent.
                            String code = mObject.getString("result");
                            if ("000000".equals(code)) {
                                String joinStatus = mObject.optString("joinStatus");
                                // Only the exact string "1" checks the box. A missing joinStatus
                                // gives "" from optString, which unchecks it.
                                if ("1".equals(joinStatus)) {
                                    checkMemberJoin.setChecked(true);
                                } else {
                                    checkMemberJoin.setChecked(false);
                                }
                            } else {
                                ToastUtil.showToast(mObject.getString("desc"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 更新群成员加入设置
     */
    private void updateOrgSetting() {
        // Sends the join switch as it stands after onViewClicked has toggled it. It must therefore
        // run after the toggle, since joinStatus is taken from isChecked().
        JyUser jyUser = EyuApplication.I.getJyUser();
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", jyUser.getUserInfo().getLast_top_org_id());
        map.put("loginPlatformCode", jyUser.getLoginPlatformCode());
        map.put("platformCode", jyUser.getPlatformCode());
        // joinStatus is sent as an Integer 1 or 0, while groupType stays the string "1".
        map.put("joinStatus", checkMemberJoin.isChecked() ? 1:0);
        map.put("groupType", "1");
        HttpApi.Instanse().getWorkBenchService().setGroupJoin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("result");
                            if ("000000".equals(code)) {
                                ToastUtil.showToast("设置成功");
                            } else {
                                // The server refused, so the box is flipped back to its state
                                // before the tap.
                                checkMemberJoin.toggle();
                                ToastUtil.showToast(mObject.getString("desc"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A transport or subscriber error also reverts the box. A body that cannot
                        // be parsed falls into the catch above and keeps the toggled state.
                        checkMemberJoin.toggle();
                    }
                });
    }

    /**
     * 获取组织设置
     */
    @Deprecated
    private void loadData() {
        HttpApi.Instanse().getContactService().getOrgInfo(
                EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<OrgInfo>(this) {
                    @Override
                    public void doOnNext(OrgInfo result) {
                        if ("000000".equals(result.getCode())) {
                            if (result.getResult() == null) return;
                            if (result.getResult().getInvite_member_join() == 0) {
                                checkMemberJoin.setChecked(false);
                                viewLine.setVisibility(View.GONE);
                                layoutApproval.setVisibility(View.GONE);
                            } else if (result.getResult().getInvite_member_join() == 1) {
                                checkMemberJoin.setChecked(true);
                                viewLine.setVisibility(View.VISIBLE);
                                layoutApproval.setVisibility(View.VISIBLE);
                            }
                            if (result.getResult().getVerify_mode() == 0) {
                                checkApproval.setChecked(false);
                            } else if (result.getResult().getVerify_mode() == 1) {
                                checkApproval.setChecked(true);
                            }
                        } else {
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

    /**
     * 设置审批
     */
    private void setApproval() {
        // Updates verify_mode on the top organisation. org_id and top_org_id both take
        // last_top_org_id, so the record changed is the top organisation itself, and the value is
        // the approval box as already toggled.
        HashMap<String, Object> map = new HashMap<>();
        map.put("org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        map.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        map.put("usession_id", EyuApplication.I.getJyUser().getUsessionid());
        map.put("verify_mode", checkApproval.isChecked() ? 1 : 0);
        HttpApi.Instanse().getContactService().updateDepartment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.string());
                            // This endpoint reports its status under "code" and its error text
                            // under "message". optString gives an empty toast text if the message
                            // is missing.
                            String code = jsonObject.getString("code");
                            if ("000000".equals(code)) {
                                ToastUtil.showToast("修改成功");
                            } else {
                                // A refused change puts the box back, so it shows the value still
                                // on the server.
                                checkApproval.toggle();
                                ToastUtil.showToast(jsonObject.optString("message"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network failure also reverts the approval box before the toast.
                        checkApproval.toggle();
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }

    /**
     * Each switch row toggles its checkbox first and then calls its update method, because that
     * method builds the request from isChecked(). The callbacks undo the toggle when the update
     * fails.
     */
    @OnClick({R.id.iv_back, R.id.layout_member_create_group, R.id.tv_selected_contact, R.id.layout_member_join, R.id.layout_approval})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_member_join:
                checkMemberJoin.toggle();
                updateOrgSetting();
                break;
            case R.id.layout_member_create_group:
                mCheckMemberCreateGroup.toggle();
                setGroupChatEnable();
                break;
            case R.id.layout_approval:
                checkApproval.toggle();
                setApproval();
                break;
            case R.id.tv_selected_contact:
                Intent intent = new Intent(this, SetVisibleRangeActivity.class);
                if (groupChatData != null) {
                    // The cast needs the member list to be an ArrayList at runtime (ArrayList is
                    // Serializable); otherwise a ClassCastException is thrown here.
                    intent.putExtra("members", (ArrayList) groupChatData.getMemberList());
                }
                startActivityForResult(intent, REQ_SET_VISIBLE_RANGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for the visible-range request, and only once groupChatData has
        // been loaded.
        if (resultCode == RESULT_OK && requestCode == REQ_SET_VISIBLE_RANGE && groupChatData != null) {
            // The returned "list" replaces the member list in memory only; this method sends no
            // request.
            groupChatData.setMemberList((ArrayList<GroupChatInfo.DataBean.MemberListBean>) data.getSerializableExtra("list"));
            StringBuilder builder = new StringBuilder();
            // Joins names with "、" and then removes the trailing separator. For example, names A
            // and B build "A、B、", which becomes "A、B"; an empty list skips the removal and sets
            // "".
            for (GroupChatInfo.DataBean.MemberListBean bean : groupChatData.getMemberList()) {
                builder.append(bean.getName()).append("、");
            }
            if (groupChatData.getMemberList().size() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            mTvSelectedContact.setText(builder.toString());
        }
    }

    /**
     * Sends the group-chat switch as already toggled: type 0 when checked and 1 when unchecked.
     * This is the mapping queryGroupChat reads back, where "0" means checked.
     */
    private void setGroupChatEnable() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("schoolId", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        map.put("type", mCheckMemberCreateGroup.isChecked() ? 0 : 1);
        // The platform codes come from the object saved under "eyu.user", not from getJyUser(),
        // which supplies the school id above.
        JyUser jyUser = (JyUser) EyuApplication.I.readObject("eyu.user");
        map.put("loginPlatformCode", jyUser.getLoginPlatformCode());
        map.put("platformCode", jyUser.getPlatformCode());
        HttpApi.Instanse().getTimService(HttpActions.IM_RELATION).setGroupChatEnable(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("code");
                            // Success is judged against the response_ok string resource, not a
                            // literal code.
                            if (EyuApplication.I.getString(R.string.response_ok).equals(code)) {
                                // The contact list is shown only while the switch is off, the same
                                // rule queryGroupChat applies on load.
                                if (mCheckMemberCreateGroup.isChecked()) {
                                    // 权限开启，不展示可查看通讯录人员
                                    mLayoutSelectedContact.setVisibility(View.GONE);
                                } else {
                                    // 权限关闭，展示可查看通讯录人员
                                    mLayoutSelectedContact.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Refused change: the switch is flipped back, and the contact list
                                // keeps the visibility it had before the tap.
                                mCheckMemberCreateGroup.toggle();
                                ToastUtil.showToast(mObject.optString("desc"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mCheckMemberCreateGroup.toggle();
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }

    /**
     * Loads the group-chat setting: the switch state, the visibility of the contact list and its
     * text. It also stores the data for the visible-range picker.
     */
    private void queryGroupChat() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("schoolId", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        HttpApi.Instanse().getTimService(HttpActions.IM_RELATION).groupChatAttribute(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<GroupChatInfo>(this) {
                    @Override
                    public void doOnNext(GroupChatInfo result) {
                        if (EyuApplication.I.getString(R.string.response_ok).equals(result.getCode())) {
                            groupChatData  = result.getData();
                            // Type "0" checks the switch and hides the list. Any other value, null
                            // included, unchecks it and shows the list.
                            if ("0".equals(result.getData().getType())) {
                                mCheckMemberCreateGroup.setChecked(true);
                                mLayoutSelectedContact.setVisibility(View.GONE);
                            } else {
                                // 可查看通讯录
                                mCheckMemberCreateGroup.setChecked(false);
                                mLayoutSelectedContact.setVisibility(View.VISIBLE);
                            }
                            // Builds the same "、"-separated name text as onActivityResult. A null
                            // or empty member list leaves the text empty and skips deleteCharAt,
                            // which would fail on an empty builder.
                            StringBuilder builder = new StringBuilder();
                            if (result.getData().getMemberList() != null && result.getData().getMemberList().size() > 0) {
                                for (GroupChatInfo.DataBean.MemberListBean bean : result.getData().getMemberList()) {
                                    builder.append(bean.getName()).append("、");
                                }
                                builder.deleteCharAt(builder.length() - 1);
                            }
                            mTvSelectedContact.setText(builder.toString());
                        } else {
                            ToastUtil.showToast(result.getDesc());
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
