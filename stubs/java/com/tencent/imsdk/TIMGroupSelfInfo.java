// Stand-in for Tencent IM SDK 4.x TIMGroupSelfInfo: the logged-in user's own membership of a group.
package com.tencent.imsdk;

public class TIMGroupSelfInfo extends TIMGroupMemberInfo {
    private final TIMGroupReceiveMessageOpt recvOpt;

    TIMGroupSelfInfo(String user, TIMGroupReceiveMessageOpt recvOpt) {
        super(user);
        this.recvOpt = recvOpt;
    }

    public TIMGroupReceiveMessageOpt getRecvMsgOption() {
        return recvOpt;
    }
}
