// Stand-in for Tencent IM SDK 4.x TIMGroupReceiveMessageOpt: how a member takes a group's messages.
package com.tencent.imsdk;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, NotReceive, ReceiveNotNotify
}
