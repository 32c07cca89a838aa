// Stand-in for Tencent IM SDK 4.x TIMMessageStatus.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Invalid, Sending, SendSucc, SendFail, HasDeleted, HasRevoked
}
