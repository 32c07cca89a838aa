/*
 * Turns each settings action into an IM SDK call and reports the outcome through one method of the
 * ChatSettingView it was built with; every public method returns nothing. Group reads go through
 * groupInfo. Group changes go through modify, which, once the IM accepts a change, re-reads the
 * group, stores it with DiscussRelativeInterfaceUtils.saveGroup and posts
 * "common_group_insert_or_update". Member lists come from MessageCustomEvent or from the device
 * store. The pinned state lives only in EyuPreference.
 */
package net.cylalix.app.eyu.tim.presentation.presenter;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupDetailInfo;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMGroupSelfInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.EyuPreference;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.tim.common.EventMsg;
import net.cylalix.app.eyu.tim.presentation.event.MessageCustomEvent;
import net.cylalix.app.eyu.tim.presentation.viewfeatures.ChatSettingView;
import net.cylalix.app.eyu.tim.timApp.model.CommonGroupBean;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;
import net.cylalix.app.eyu.tim.timApp.utils.DiscussRelativeInterfaceUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The group settings of a chat, through the IM: members, owner, announcement, name, invites,
 * do-not-disturb, quitting, clearing the history; pinning is kept on this device. Every answer
 * goes to the view.
 */
public class ChatSettingPresenter {
    /** The custom IM message that tells a group its announcement changed (see CustomMessage). */
    private static final int TYPE_MODIFY_GROUP_NOTIFY = 888666894;

    private final ChatSettingView view;

    public ChatSettingPresenter(ChatSettingView view) {
        this.view = view;
    }

    /**
     * Single-method callbacks, so groupInfo can take lambdas for both the answer and the error.
     */
    private interface InfoCallBack {
        void onInfo(TIMGroupDetailInfo info);
    }

    private interface ErrorCallBack {
        void onError(String desc);
    }

    /**
     * Without its own error handler, a failed read is reported as isAllowInviteMember(false, desc,
     * true), the same view method getOwner reports through.
     */
    private void groupInfo(String groupId, InfoCallBack callBack) {
        groupInfo(groupId, callBack, desc -> view.isAllowInviteMember(false, desc, true));
    }

    /**
     * Asks the IM about this single group and passes on the first entry of the answer.
     */
    private void groupInfo(String groupId, InfoCallBack callBack, ErrorCallBack errorCallBack) {
        TIMGroupManager.getInstance().getGroupInfo(Collections.singletonList(groupId), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
                errorCallBack.onError(desc);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> infos) {
                callBack.onInfo(infos.get(0));
            }
        });
    }

    /** The owner (and whether members may invite), from the group info. */
    public void getOwner(String groupId) {
        // One read serves two view calls: the owner with a looked-up name, then whether adding
        // members is open. Only TIM_GROUP_ADD_FORBID counts as closed, so any other option reports
        // true.
        groupInfo(groupId, info -> {
            String owner = info.getGroupOwner();
            view.groupOwner(owner, memberName(groupId, owner));
            view.isAllowInviteMember(true, "", info.getGroupAddOpt() != TIMGroupAddOpt.TIM_GROUP_ADD_FORBID);
        });
    }

    /** A member's name: from the stored members, else the contacts; "" when unknown. */
    private static String memberName(String groupId, String imId) {
        // A one-element array lets the lambda write the result. It is read right after the call,
        // so only members delivered before getGroupMembersForLocale returns are seen, and with
        // several matches the last one wins.
        String[] name = {""};
        DiscussRelativeInterfaceUtils.getInstance().getGroupMembersForLocale(EyuApplication.I, groupId, members -> {
            for (Contact contact : members) {
                // Stored members are matched by rebuilding their IM id as login platform code plus
                // person id.
                if (imId.equals(contact.getLoginPlatformCode() + contact.getPersonId())) {
                    name[0] = contact.getName();
                }
            }
        });
        // The contacts are searched only when the stored members gave no name and the id is long
        // enough to hold a person id after the six-character code; for example, "abcdef42" looks
        // up "42".
        JyUser user = name[0].isEmpty() && imId.length() > 6 ? ChatUtils.getUserById(imId.substring(6)) : null;
        return user != null ? user.getName() : name[0];
    }

    /** The members stored on this device; nothing is reported while none are stored. */
    public void getGroupMemberListFromLocal(String groupId) {
        DiscussRelativeInterfaceUtils.getInstance().getGroupMembersForLocale(EyuApplication.I, groupId, members -> {
            // An empty store sends nothing, which leaves any list already shown in place; the
            // network fetch can fill it.
            if (!members.isEmpty()) {
                view.groupMemberList(members, "");
            }
        });
    }

    public void getGroupMemberListFromNet(String groupId) {
        // The failure text is passed every time. An empty list is what marks a failure, since
        // MessageCustomEvent gives an empty list on any error.
        MessageCustomEvent.getGroupMembers(groupId, members -> view.groupMemberList(members, "获取群成员失败"));
    }

    public void getChatTopStatus(String groupId) {
        // The chat counts as pinned only when the stored value is exactly "1". A missing key reads
        // as "" and so as not pinned.
        view.showTopChatStatus("1".equals(EyuPreference.I().getString(topKey(groupId), "")));
    }

    /** Pins (or unpins) the chat on this device; type is the conversation type code (2 a group). */
    public void topChat(boolean isTop, String groupId, int type) {
        // Stored under "top_chat_" plus the id (for example "top_chat_g1") and reported as done at
        // once, since nothing here waits on the IM.
        EyuPreference.I().putString(topKey(groupId), isTop ? "1" : "0");
        view.topChat(isTop, true);
    }

    private static String topKey(String id) {
        return "top_chat_" + id;
    }

    public void getGroupAnnouncement(String groupId) {
        groupInfo(groupId, info -> view.showGroupAnnouncement(info.getGroupNotification()),
                desc -> view.showGroupAnnouncement(""));
    }

    /** Whether the signed-in user has the group's messages come in silently. */
    public void getMessageNotDisturbStatus(String groupId, int type) {
        TIMGroupManager.getInstance().getSelfInfo(groupId, new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onError(int code, String desc) {
                view.messageNotDisturbStatus(false);
            }

            @Override
            public void onSuccess(TIMGroupSelfInfo info) {
                // Only ReceiveNotNotify counts as do-not-disturb. Any other option, and any read
                // error, reports false.
                view.messageNotDisturbStatus(info.getRecvMsgOption() == TIMGroupReceiveMessageOpt.ReceiveNotNotify);
            }
        });
    }

    public void setMessageNotDisturb(String groupId, boolean disturb, int type) {
        // Changes the signed-in user's own member option: true makes group messages arrive without
        // notifying, and false restores notifying.
        TIMGroupManager.ModifyMemberInfoParam param = new TIMGroupManager.ModifyMemberInfoParam(groupId,
                TIMManager.getInstance().getLoginUser()).setReceiveMessageOpt(disturb
                ? TIMGroupReceiveMessageOpt.ReceiveNotNotify : TIMGroupReceiveMessageOpt.ReceiveAndNotify);
        TIMGroupManager.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                view.setMessageDisturbCallBack(false, disturb, "设置失败：" + desc);
            }

            @Override
            public void onSuccess() {
                view.setMessageDisturbCallBack(true, disturb, "");
            }
        });
    }

    /** Clears the local messages of the conversation. */
    public void deleteChatHistory(TIMConversationType type, String id) {
        TIMManager.getInstance().getConversation(type, id);
        // Whatever the IM returns for deleting the conversation and its local messages is passed
        // to the view as the success flag.
        view.deleteChatHistory(TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(type, id));
    }

    /** Lets members invite others, or only the owner. */
    public void setGroupAllowInviteMember(String groupId, boolean allow) {
        // Allowing invites sets TIM_GROUP_ADD_ANY and forbidding them sets TIM_GROUP_ADD_FORBID,
        // the one value getOwner reads as closed.
        modify(new TIMGroupManager.ModifyGroupInfoParam(groupId).setAddOption(allow
                ? TIMGroupAddOpt.TIM_GROUP_ADD_ANY : TIMGroupAddOpt.TIM_GROUP_ADD_FORBID), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                view.setAllowInviteMember(desc, false, allow);
            }

            @Override
            public void onSuccess() {
                view.setAllowInviteMember("", true, allow);
            }
        });
    }

    /** Adds the contacts to the group, then refreshes the stored members ("group_member_change"). */
    public void inviteGroupMember(String groupId, ArrayList<Contact> contacts) {
        List<String> ids = new ArrayList<>();
        for (Contact contact : contacts) {
            // IM ids are rebuilt as login platform code plus person id, the form
            // MessageCustomEvent splits apart.
            ids.add(contact.getLoginPlatformCode() + contact.getPersonId());
        }
        TIMGroupManager.getInstance().inviteGroupMember(groupId, ids, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                view.inviteGroupMember(false, "邀请失败：" + desc);
            }

            @Override
            public void onSuccess() {
                view.inviteGroupMember(true, "");
                // The view hears of success before the member refresh. That refresh runs on its
                // own and posts "group_member_change" only if it got members.
                MessageCustomEvent.getGroupMembers(groupId);
            }
        });
    }

    public void modifyGroupName(String groupId, String name) {
        modify(new TIMGroupManager.ModifyGroupInfoParam(groupId).setGroupName(name), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                view.showNewGroupName(false, "修改失败：" + desc, name);
            }

            @Override
            public void onSuccess() {
                view.showNewGroupName(true, "", name);
            }
        });
    }

    /**
     * Sets the announcement and tells the group in a notice message ("notify": shown with
     * "@所有人").
     */
    public void modifyGroupNotification(String groupId, String name, String text, boolean notify, ArrayList<Contact> members) {
        modify(new TIMGroupManager.ModifyGroupInfoParam(groupId).setNotification(text), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                view.showNewGroupNotification(false, "修改失败：" + desc, text);
            }

            @Override
            public void onSuccess() {
                try {
                    // The notice carries the content and the notify flag as a JSON string nested
                    // under "actionParam", next to the userAction type. It is sent as the UTF-8
                    // bytes of one custom element.
                    JSONObject param = new JSONObject().put("content", text).put("notify", notify);
                    JSONObject data = new JSONObject().put("userAction", TYPE_MODIFY_GROUP_NOTIFY)
                            .put("actionParam", param.toString());
                    TIMCustomElem elem = new TIMCustomElem();
                    elem.setData(data.toString().getBytes(StandardCharsets.UTF_8));
                    TIMMessage message = new TIMMessage();
                    message.addElement(elem);
                    // Sent with no callback, so whether the notice got through is never reported.
                    TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).sendMessage(message, null);
                } catch (JSONException ignored) {
                }
                // Reached after the notice is sent, or after a JSON error skipped it. Either way,
                // the view hears success once the IM has accepted the announcement.
                view.showNewGroupNotification(true, "", text);
            }
        });
    }

    /** Changes the group in the IM; on success stores what the IM now says and posts the update. */
    private void modify(TIMGroupManager.ModifyGroupInfoParam param, TIMCallBack callBack) {
        TIMGroupManager.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                // The caller's success runs before the re-read, so the view updates while the
                // stored group still holds the old values. A failed re-read is ignored and stores
                // nothing.
                callBack.onSuccess();
                groupInfo(param.getGroupId(), info -> {
                    CommonGroupBean bean = DiscussRelativeInterfaceUtils.saveGroup(info);
                    EventBus.getDefault().post(new EventMsg(bean, "common_group_insert_or_update"));
                }, desc -> { });
            }
        });
    }

    public void quitGroup(String groupId) {
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                view.quitGroup(false, "退出群聊失败：" + desc);
            }

            @Override
            public void onSuccess() {
                view.quitGroup(true, "");
            }
        });
    }
}
