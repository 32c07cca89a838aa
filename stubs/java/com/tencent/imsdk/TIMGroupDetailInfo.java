// Stand-in for Tencent IM SDK 4.x TIMGroupDetailInfo: a snapshot of a group of the in-memory IM.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupName;
    private final String groupOwner;
    private final String groupNotification;
    private final long memberNum;
    private final TIMGroupAddOpt addOption;
    private final Map<String, byte[]> custom;

    TIMGroupDetailInfo(String groupId, String groupName, String groupOwner, String groupNotification,
                       long memberNum, TIMGroupAddOpt addOption, Map<String, byte[]> custom) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupOwner = groupOwner;
        this.groupNotification = groupNotification;
        this.memberNum = memberNum;
        this.addOption = addOption;
        this.custom = new HashMap<>(custom);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public String getGroupNotification() {
        return groupNotification;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public TIMGroupAddOpt getGroupAddOpt() {
        return addOption;
    }

    /** The group's custom fields (app-defined bytes by key). */
    public Map<String, byte[]> getCustom() {
        return custom;
    }
}
