package net.cylalix.app.eyu.tim.presentation.viewfeatures;

import net.cylalix.app.eyu.db.Contact;

import java.util.List;

/** What ChatSettingPresenter reports to a chat or group settings screen. */
public interface ChatSettingView {

    void showChatName(String name);

    /** The pin request finished: the state asked for, and whether it was stored. */
    void topChat(boolean isTop, boolean isSuccess);

    void showTopChatStatus(boolean isTop);

    void deleteChatHistory(boolean isSuccess);

    void createGroup(boolean isSuccess, String message, String groupId, String name);

    /** The group's members (an empty list with the reason when none could be had). */
    void groupMemberList(List<Contact> memberList, String message);

    void inviteGroupMember(boolean isSuccess, String message);

    void showGroupAnnouncement(String announcement);

    void quitGroup(boolean isSuccess, String message);

    /** The owner's IM id (login platform code + person id) and name. */
    void groupOwner(String id, String name);

    void altAllMessage(boolean isAlt, String message);

    void messageNotDisturbStatus(boolean isNotDisturb);

    void showNewGroupName(boolean isSuccess, String message, String newName);

    void showNewGroupNotification(boolean isSuccess, String message, String newNotification);

    void messageNotDisturb(boolean isNotDisturb);

    void setMessageDisturbCallBack(boolean isSuccess, boolean disturb, String message);

    void deleteMembersCallBack(boolean isSuccess, String message);

    void isAllowInviteMember(boolean isSuccess, String message, boolean allowInvite);

    void setAllowInviteMember(String message, boolean isSuccess, boolean allowInvite);
}
