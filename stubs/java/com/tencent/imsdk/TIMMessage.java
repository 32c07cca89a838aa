// Stand-in for Tencent IM SDK 4.x TIMMessage: a list of elements with sender, id and time, kept in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private final String msgId = TIMElem.newUuid();
    private long timestamp = System.currentTimeMillis() / 1000;
    private String sender = "";
    private boolean self = true;
    private TIMConversation conversation;

    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    /** Sets the sender; the message is one's own when the sender is the user logged in. */
    public boolean setSender(String sender) {
        this.sender = sender == null ? "" : sender;
        this.self = this.sender.equals(TIMManager.getInstance().getLoginUser());
        return true;
    }

    public String getMsgId() {
        return msgId;
    }

    public long timestamp() {
        return timestamp;
    }

    /** Sending until the message is stored in a conversation (sent or delivered), then SendSucc. */
    public TIMMessageStatus status() {
        return conversation == null ? TIMMessageStatus.Sending : TIMMessageStatus.SendSucc;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void stored(TIMConversation conversation, String sender, boolean self) {
        this.conversation = conversation;
        this.sender = sender;
        this.self = self;
        for (TIMElem elem : elems) elem.received = !self;
        this.timestamp = System.currentTimeMillis() / 1000;
    }
}
