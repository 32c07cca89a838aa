// Stand-in for Tencent IM SDK 4.x TIMMessageListener: receives the messages that arrive in any conversation.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
