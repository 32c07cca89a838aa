package net.cylalix.app.eyu.tim.timApp.utils;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat messages kept on this device, and the IM message behind a chat message.
 */
public class ChatMessageUtil {
    private static final Map<String, ChatMessage> MESSAGES = new HashMap<>();

    /** Keeps the message's local state (such as the path of its downloaded file) under its id. */
    public static void insertOrUpdateMsg(ChatMessage message) {
        if (message.getMsgId() != null) {
            synchronized (MESSAGES) {
                MESSAGES.put(message.getMsgId(), message);
            }
        }
    }

    /** The IM message of the same id in the message's conversation, or null. */
    public static void findMessage(ChatMessage message, ChatUtils.CallBack<TIMMessage> callBack) {
        TIMConversationType type = message.isC2C() ? TIMConversationType.C2C : TIMConversationType.Group;
        TIMManager.getInstance().getConversation(type, message.getPeer())
                .getMessage(Integer.MAX_VALUE, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        callBack.doNext(null);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        for (TIMMessage m : messages) {
                            if (m.getMsgId().equals(message.getMsgId())) {
                                callBack.doNext(m);
                                return;
                            }
                        }
                        callBack.doNext(null);
                    }
                });
    }
}
