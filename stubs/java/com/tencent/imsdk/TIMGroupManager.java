// Stand-in for Tencent IM SDK 4.x TIMGroupManager: the groups of the in-memory IM (name, owner,
// notification, add option, custom fields, members and each member's receive option; the owner may
// hand the group over). Every call acts for the user logged in through TIMManager and answers at once.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private static class Group {
        String id, name, owner, notification = "";
        TIMGroupAddOpt addOpt = TIMGroupAddOpt.TIM_GROUP_ADD_ANY;
        final Map<String, byte[]> custom = new HashMap<>();
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, TIMGroupReceiveMessageOpt> recvOpts = new HashMap<>();
    }

    /** What modifyGroupInfo changes: the fields that were set. */
    public static class ModifyGroupInfoParam {
        final String groupId;
        String name, notification;
        TIMGroupAddOpt addOpt;
        Map<String, byte[]> custom;

        public ModifyGroupInfoParam(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }

        public ModifyGroupInfoParam setGroupName(String name) {
            this.name = name;
            return this;
        }

        public ModifyGroupInfoParam setNotification(String notification) {
            this.notification = notification;
            return this;
        }

        public ModifyGroupInfoParam setAddOption(TIMGroupAddOpt addOpt) {
            this.addOpt = addOpt;
            return this;
        }

        /** Custom fields to set; other keys keep their values. */
        public ModifyGroupInfoParam setCustomInfo(Map<String, byte[]> custom) {
            this.custom = custom;
            return this;
        }
    }

    /** What modifyMemberInfo changes for one member. */
    public static class ModifyMemberInfoParam {
        final String groupId, identifier;
        TIMGroupReceiveMessageOpt recvOpt;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            this.groupId = groupId;
            this.identifier = identifier;
        }

        public ModifyMemberInfoParam setReceiveMessageOpt(TIMGroupReceiveMessageOpt recvOpt) {
            this.recvOpt = recvOpt;
            return this;
        }
    }

    private final Map<String, Group> groups = new LinkedHashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Stand-in entry for the IM back end (tests, the start): makes a group with its owner and members. */
    public synchronized void createGroup(String groupId, String name, String owner, List<String> members) {
        Group group = new Group();
        group.id = groupId;
        group.name = name;
        group.owner = owner;
        group.members.add(owner);
        group.members.addAll(members);
        groups.put(groupId, group);
    }

    /** The group the logged-in user is a member of, or null after reporting the error to cb. */
    private Group memberGroup(String groupId, Object cb) {
        String user = TIMManager.getInstance().getLoginUser();
        Group group = groups.get(groupId);
        int code = user.isEmpty() ? 6014 : group == null ? 10010 : !group.members.contains(user) ? 10007 : 0;
        if (code != 0) {
            String desc = code == 6014 ? "not logged in" : code == 10010 ? "group not found" : "not a member";
            if (cb instanceof TIMCallBack) ((TIMCallBack) cb).onError(code, desc);
            if (cb instanceof TIMValueCallBack) ((TIMValueCallBack<?>) cb).onError(code, desc);
            return null;
        }
        return group;
    }

    private static boolean isOwner(Group group) {
        return group.owner.equals(TIMManager.getInstance().getLoginUser());
    }

    public synchronized void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        List<TIMGroupDetailInfo> result = new ArrayList<>();
        for (String id : groupIds) {
            Group g = memberGroup(id, cb);
            if (g == null) return;
            result.add(new TIMGroupDetailInfo(g.id, g.name, g.owner, g.notification, g.members.size(), g.addOpt, g.custom));
        }
        cb.onSuccess(result);
    }

    public synchronized void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        Group g = memberGroup(groupId, cb);
        if (g == null) return;
        List<TIMGroupMemberInfo> result = new ArrayList<>();
        for (String member : g.members) result.add(new TIMGroupMemberInfo(member));
        cb.onSuccess(result);
    }

    public synchronized void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> cb) {
        Group g = memberGroup(groupId, cb);
        if (g == null) return;
        String user = TIMManager.getInstance().getLoginUser();
        TIMGroupReceiveMessageOpt opt = g.recvOpts.get(user);
        cb.onSuccess(new TIMGroupSelfInfo(user, opt == null ? TIMGroupReceiveMessageOpt.ReceiveAndNotify : opt));
    }

    /** Any member changes name and notification; only the owner the add option and custom fields. */
    public synchronized void modifyGroupInfo(ModifyGroupInfoParam param, TIMCallBack cb) {
        Group g = memberGroup(param.groupId, cb);
        if (g == null) return;
        if ((param.addOpt != null || param.custom != null) && !isOwner(g)) {
            cb.onError(10007, "only the owner may change this");
            return;
        }
        if (param.name != null) g.name = param.name;
        if (param.notification != null) g.notification = param.notification;
        if (param.addOpt != null) g.addOpt = param.addOpt;
        if (param.custom != null) g.custom.putAll(param.custom);
        cb.onSuccess();
    }

    /** A member changes only their own membership. */
    public synchronized void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack cb) {
        Group g = memberGroup(param.groupId, cb);
        if (g == null) return;
        if (!TIMManager.getInstance().getLoginUser().equals(param.identifier)) {
            cb.onError(10007, "not your membership");
            return;
        }
        if (param.recvOpt != null) g.recvOpts.put(param.identifier, param.recvOpt);
        cb.onSuccess();
    }

    /** Adds the users; only the owner may when the group's add option forbids it. */
    public synchronized void inviteGroupMember(String groupId, List<String> users, TIMCallBack cb) {
        Group g = memberGroup(groupId, cb);
        if (g == null) return;
        if (g.addOpt == TIMGroupAddOpt.TIM_GROUP_ADD_FORBID && !isOwner(g)) {
            cb.onError(10007, "members may not invite");
            return;
        }
        g.members.addAll(users);
        cb.onSuccess();
    }

    /** Leaves the group; the owner cannot (they dissolve it). */
    public synchronized void quitGroup(String groupId, TIMCallBack cb) {
        Group g = memberGroup(groupId, cb);
        if (g == null) return;
        if (isOwner(g)) {
            cb.onError(10009, "the owner cannot quit");
            return;
        }
        g.members.remove(TIMManager.getInstance().getLoginUser());
        cb.onSuccess();
    }

    /** Hands the group to another member; only its owner may. */
    public synchronized void modifyGroupOwner(String groupId, String identifier, TIMCallBack cb) {
        Group g = memberGroup(groupId, cb);
        if (g == null) return;
        if (!isOwner(g) || !g.members.contains(identifier)) {
            cb.onError(10007, isOwner(g) ? "not a member" : "only the owner may hand the group over");
            return;
        }
        g.owner = identifier;
        cb.onSuccess();
    }

    /** Dissolves the group; only its owner may. */
    public synchronized void deleteGroup(String groupId, TIMCallBack cb) {
        Group g = memberGroup(groupId, cb);
        if (g == null) return;
        if (!isOwner(g)) {
            cb.onError(10007, "only the owner may dissolve the group");
            return;
        }
        groups.remove(groupId);
        cb.onSuccess();
    }
}
