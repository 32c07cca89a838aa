// Stand-in for Tencent IM SDK 4.x TIMConversation: a C2C or group conversation holding its messages in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            if (cb != null) cb.onError(6014, "not logged in");
            return;
        }
        if (msg == null || msg.getElementCount() == 0) {
            if (cb != null) cb.onError(6017, "message has no element");
            return;
        }
        msg.stored(this, user, true);
        synchronized (messages) {
            messages.add(msg);
        }
        if (cb != null) cb.onSuccess(msg);
    }

    /** Up to count messages older than lastMsg (all when lastMsg is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> result = new ArrayList<>();
        synchronized (messages) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) result.add(messages.get(i));
        }
        if (cb != null) cb.onSuccess(result);
    }
}
