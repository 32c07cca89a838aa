// Stand-in for Tencent IM SDK 4.x ext.message.TIMManagerExt: local storage and conversation list of the in-memory IM.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import java.util.List;

public class TIMManagerExt {
    private static final TIMManagerExt INSTANCE = new TIMManagerExt();

    public static TIMManagerExt getInstance() {
        return INSTANCE;
    }

    /** Opens the local storage of identifier before login; always succeeds. */
    public void initStorage(String identifier, TIMCallBack cb) {
        TIMManager.getInstance().setStorageUser(identifier == null ? "" : identifier);
        if (cb != null) cb.onSuccess();
    }

    public List<TIMConversation> getConversationList() {
        return TIMManager.getInstance().conversations();
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return TIMManager.getInstance().removeConversation(type, peer);
    }
}
