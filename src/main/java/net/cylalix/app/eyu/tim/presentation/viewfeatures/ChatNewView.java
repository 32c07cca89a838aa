/*
 * Callbacks of a chat screen, holding no state. They cover messages shown one or many at a time,
 * unread, revoked and cached messages, send results per ChatMessage, the send actions of each
 * kind, drafts and toasts. They also cover locating a quoted message by its sequence number within
 * a list.
 */
package net.cylalix.app.eyu.tim.presentation.viewfeatures;

import com.tencent.imsdk.TIMMessage;

import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;

import java.util.List;

/** A chat screen as its input panel and presenter see it. */
public interface ChatNewView {
    void showMessage(ChatMessage message);

    void showMessage(List<ChatMessage> messages, boolean refresh);

    void showNoReadMessage(List<ChatMessage> messages);

    void showRevokeMessage(ChatMessage message);

    void onSendMessageSuccess(ChatMessage message);

    void onSendMessageFail(int code, String desc, ChatMessage message);

    void sendImage();

    void sendPhoto();

    void sendVoice();

    void sendVideo();

    void sendFile();

    void sending();

    void sendText();

    void showDraft(String unSendTxt, ChatMessage message);

    void showToast(String content);

    void onTextMessageCallBack(TIMMessage message);

    void showIsInput();

    void showCache(List<ChatMessage> messages);

    void quoteMessageLocator(List<ChatMessage> messageBeans, long messageSeq);

    void appointMessage(List<ChatMessage> message);
}
