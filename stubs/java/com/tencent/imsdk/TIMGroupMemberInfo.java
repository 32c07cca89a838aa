// Stand-in for Tencent IM SDK 4.x TIMGroupMemberInfo: one member of a group of the in-memory IM.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private final String user;

    TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    /** The member's identifier. */
    public String getUser() {
        return user;
    }
}
