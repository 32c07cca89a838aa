/*
 * Lets the group owner flip three group switches that are stored as custom IM fields, hand the
 * group over, open the mute settings and dissolve the group. onCreate binds the views, registers
 * on EventBus, wires the dissolve dialog, and fetches the group so each switch icon's selected
 * state shows its field. onViewClicked sends switch taps to setSwitch and the other taps to the
 * transfer and mute screens. setSwitch writes the flipped value to the IM, then caches the
 * refetched group and posts an event. onDestroy undoes the EventBus registration and the view
 * binding made in onCreate.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupDetailInfo;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.common.EventMsg;
import net.cylalix.app.eyu.tim.timApp.utils.DiscussRelativeInterfaceUtils;
import net.cylalix.app.eyu.tim.timApp.utils.MessageDialogUtils;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.widget.TitleActionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The owner's group management ("groupId", "groupName"): switches kept as the group's custom IM
 * fields ("1" on: field2 only the owner edits name and announcement, field3 invites need the
 * owner's confirmation, field4 only the owner may @ everyone), handing the group over, the mute
 * settings, and dissolving the group.
 */
public class GroupChatManageActivity extends BaseActivity {
    /**
     * Each switch icon's selected state is the switch's current value. setSwitch reads it to
     * choose the new value and changes it only after the IM accepts the write.
     */
    ImageView ivSwitchOnlyGroupMasterManage;
    ImageView ivSwitchGroupChatInviteConfirm;
    ImageView ivSwitchOnlyGroupMasterCallEveryone;
    RelativeLayout mLayoutOnlyGroupMasterManage;
    RelativeLayout mLayoutGroupChatInviteConfirm;
    RelativeLayout mLayoutOnlyGroupMasterCallEveryone;
    RelativeLayout layoutTransferGroupMaster;
    RelativeLayout layoutSetGroupBan;
    TitleActionBar actionBar;
    TextView dimiss;

    private Unbinder unbinder;
    private String groupId;
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_manage);
        unbinder = ButterKnife.bind(this);
        // The registration lets onEvent receive transferSuccess, which closes this screen.
        // onDestroy must unregister it.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        actionBar.setTitle("群管理");
        actionBar.onBackBtnClick(v -> finish());
        // The group is dissolved only after the user confirms the dialog. On success,
        // common_group_delete is posted with the groupId before the screen closes. On failure the
        // screen stays open.
        dimiss.setOnClickListener(v -> MessageDialogUtils.showTipsDialog(this, "解散群聊后，群成员和聊天记录将被清空", "取消", "解散",
                () -> DiscussRelativeInterfaceUtils.getInstance().destroyGroup(this, this, groupId, isSuccess -> {
                    if (isSuccess) {
                        EventBus.getDefault().post(new EventMsg(groupId, "common_group_delete"));
                        finish();
                    }
                })));

        // Only this one id is requested, so infos.get(0) is this group. On error the SDK's
        // description is shown as a toast, and every switch stays unselected.
        TIMGroupManager.getInstance().getGroupInfo(Collections.singletonList(groupId), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.showToast(GroupChatManageActivity.this, desc);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> infos) {
                Map<String, byte[]> custom = infos.get(0).getCustom();
                ivSwitchOnlyGroupMasterManage.setSelected(isOn(custom, "field2"));
                ivSwitchGroupChatInviteConfirm.setSelected(isOn(custom, "field3"));
                ivSwitchOnlyGroupMasterCallEveryone.setSelected(isOn(custom, "field4"));
            }
        });
    }

    /**
     * A field counts as on only when it is present and its bytes decode as UTF-8 to exactly "1". A
     * missing field, "0" or any other text counts as off.
     */
    private static boolean isOn(Map<String, byte[]> custom, String field) {
        return custom.get(field) != null && "1".equals(new String(custom.get(field), StandardCharsets.UTF_8));
    }

    /**
     * field4 passes a null event, so flipping that switch posts nothing. The other two switches
     * post their event names.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_only_group_master_manage:
                setSwitch(ivSwitchOnlyGroupMasterManage, "field2", "group_only_owner_manage");
                break;
            case R.id.layout_group_chat_invite_confirm:
                setSwitch(ivSwitchGroupChatInviteConfirm, "field3", "group_invite_confirm");
                break;
            case R.id.layout_only_group_master_call_everyone:
                setSwitch(ivSwitchOnlyGroupMasterCallEveryone, "field4", null);
                break;
            case R.id.layout_transfer_group_master:
                SelectGroupManagerActivity.enterIn(this, groupId, groupName, null);
                break;
            case R.id.layout_set_group_ban:
                Intent intent = new Intent(this, SetGroupBannedActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
        }
    }

    /** Flips a switch in the IM; on success shows it, stores the group and posts event (value2 the new state). */
    private void setSwitch(ImageView icon, String field, String event) {
        // The new value is the opposite of what the icon shows. For example, a selected icon gives
        // on = false, which writes "0".
        boolean on = !icon.isSelected();
        // The request carries only the one custom field being flipped.
        TIMGroupManager.ModifyGroupInfoParam param = new TIMGroupManager.ModifyGroupInfoParam(groupId)
                .setCustomInfo(Collections.singletonMap(field, (on ? "1" : "0").getBytes(StandardCharsets.UTF_8)));
        TIMGroupManager.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.showToast(GroupChatManageActivity.this, "设置失败：" + desc);
            }

            @Override
            public void onSuccess() {
                icon.setSelected(on);
                // After a successful write, the group is refetched and saved so the cached copy
                // holds the new field value. A refetch error is ignored and leaves the cache as it
                // was.
                TIMGroupManager.getInstance().getGroupInfo(Collections.singletonList(groupId), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfo> infos) {
                        DiscussRelativeInterfaceUtils.saveGroup(infos.get(0));
                    }
                });
                // The event goes out at once and does not wait for the refetch. Its value2 carries
                // the new state.
                if (event != null) {
                    EventMsg msg = new EventMsg(groupId, event);
                    msg.value2 = on;
                    EventBus.getDefault().post(msg);
                }
            }
        });
    }

    /** Once the group is handed over this user no longer manages it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        // SelectGroupManagerActivity posts transferSuccess after the IM hands the group over, so
        // this screen closes as well.
        if ("transferSuccess".equals(msg.msg)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }
}
