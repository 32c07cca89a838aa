/*
 * Forwards chosen chat messages over the IM to one target after the user confirms. A caller first
 * picks the target with conversationSnap or contact, which set type, peer and name, and then calls
 * show. With a record title, send packs a summary of each message into one JSON custom message.
 * Otherwise it looks up each message's IM original, copies its elements into a new message, and
 * sends the copies once every lookup has answered. A counter shared by the callbacks lets only the
 * first failure or the last success report.
 */
package net.cylalix.app.eyu.tim.timApp.ui.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;
import net.cylalix.app.eyu.tim.timApp.model.CustomMessage;
import net.cylalix.app.eyu.tim.timApp.utils.ChatMessageUtil;
import net.cylalix.app.eyu.ui.addressbook.ChooseContactActivity;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.edu.common.util.EmptyUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Asks "发送给：name" before forwarding chat messages to a conversation or a contact. With a record
 * title (the first message's tempForwardDesc) the messages go as one chat record, else one by one.
 * When all went, "chat_forward_success" is posted.
 */
public class ChatForwardDialog {
    private final Activity activity;
    private final ArrayList<ChatMessage> messages;
    /**
     * These three stay null until conversationSnap or contact runs, and send builds the
     * conversation from type and peer.
     */
    private TIMConversationType type;
    private String peer;
    private String name;

    public ChatForwardDialog(Activity activity, ArrayList<ChatMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    /**
     * The signed-in user's login platform code, put before a person id to form a one-to-one peer;
     * empty when no user is signed in.
     */
    private static String ownCode() {
        JyUser user = EyuApplication.I.getJyUser();
        return user == null ? "" : user.getLoginPlatformCode();
    }

    /** A conversation of the recent list (its "type", "id" and "name"). */
    public ChatForwardDialog conversationSnap(Map<String, Object> item) {
        // "type" is read through its string form, so an Integer or a numeric String both work.
        // Type 3 means one-to-one and any other number means a group; a missing type fails to
        // parse and throws.
        boolean c2c = 3 == Integer.parseInt("" + item.get("type"));
        type = c2c ? TIMConversationType.C2C : TIMConversationType.Group;
        // Example: type 3, id "1001" and own code "ab" give peer "ab1001"; a group keeps the bare
        // id.
        peer = (c2c ? ownCode() : "") + item.get("id");
        name = "" + item.get("name");
        return this;
    }

    public ChatForwardDialog contact(Contact contact) {
        type = TIMConversationType.C2C;
        // The contact's own platform code wins, and the signed-in user's code is used only when it
        // is empty.
        peer = (EmptyUtils.isEmpty(contact.getLoginPlatformCode()) ? ownCode() : contact.getLoginPlatformCode()) + contact.getPersonId();
        name = contact.getName();
        return this;
    }

    /**
     * Null for an empty list; the first message alone decides whether the forward goes as one chat
     * record.
     */
    private String desc() {
        return messages.isEmpty() ? null : messages.get(0).getTempForwardDesc();
    }

    public void show() {
        // Example: with no record title, three messages give "[逐条转发] 共3条消息", while a single
        // message shows its own summary.
        String summary = EmptyUtils.isNotEmpty(desc()) ? "[聊天记录] " + desc()
                : messages.size() == 1 ? ChatMessage.getSummary(messages.get(0)) : "[逐条转发] 共" + messages.size() + "条消息";
        new AlertDialog.Builder(activity)
                .setTitle("发送给：" + name)
                .setMessage(summary)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", (dialog, which) -> send())
                .show();
    }

    private void send() {
        TIMConversation conversation = TIMManager.getInstance().getConversation(type, peer);
        if (EmptyUtils.isNotEmpty(desc())) {
            try {
                JSONArray records = new JSONArray();
                for (ChatMessage m : messages) {
                    JSONObject r = new JSONObject();
                    // Every entry is typed 1 and carries the message's summary text as both desc
                    // and msgEntity, not its original content.
                    r.put("msgType", 1);
                    r.put("senderId", m.getPersonId());
                    r.put("senderName", m.getName());
                    r.put("senderLoginPlatformCode", m.getLoginPlatformCode());
                    r.put("desc", ChatMessage.getSummary(m));
                    r.put("msgTime", m.getTime());
                    r.put("msgEntity", ChatMessage.getSummary(m));
                    records.put(r);
                }
                // Only one message is sent, so the counter starts at 1 and its single success
                // reports done(true).
                conversation.sendMessage(new CustomMessage(CustomMessage.Type.MESSAGE_FORWARD, records.toString()).getMessage(),
                        callback(new int[]{1}));
            } catch (Exception e) {
                done(false);
            }
            return;
        }
        // left counts sends still to succeed and drops to -1 on the first failure, which silences
        // all later callbacks. pending counts lookups still to answer. With no messages nothing is
        // sent and nothing is reported.
        int[] left = {messages.size()};
        int[] pending = {messages.size()};
        // Copies are stored by index, so they are sent in the selection's order whatever order the
        // lookups answer in.
        TIMMessage[] copies = new TIMMessage[messages.size()];
        for (int n = 0; n < messages.size(); n++) {
            final int index = n;
            // The lambdas share single-element arrays because a local int cannot be changed from
            // inside them.
            ChatMessageUtil.findMessage(messages.get(n), found -> {
                if (left[0] < 0) {
                    return;
                }
                if (found == null) {
                    left[0] = -1;
                    done(false);
                    return;
                }
                TIMMessage copy = new TIMMessage();
                for (int i = 0; i < found.getElementCount(); i++) {
                    copy.addElement(found.getElement(i));
                }
                copies[index] = copy;
                // Only the last lookup to answer sends anything, so one missing message stops the
                // whole forward before any copy goes out.
                if (--pending[0] == 0) {
                    for (TIMMessage c : copies) {
                        conversation.sendMessage(c, callback(left));
                    }
                }
            });
        }
    }

    private TIMValueCallBack<TIMMessage> callback(int[] left) {
        return new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // Only the first error reports; left > 0 also keeps an error after completion from
                // reporting.
                if (left[0] > 0) {
                    left[0] = -1;
                    done(false);
                }
            }

            @Override
            public void onSuccess(TIMMessage message) {
                // Example: with three copies, left goes 3→2→1→0, and only the third success calls
                // done(true).
                if (left[0] > 0 && --left[0] == 0) {
                    done(true);
                }
            }
        };
    }

    private void done(boolean ok) {
        ToastUtil.showToast(activity, ok ? "已发送" : "转发失败，请稍后再试");
        if (ok) {
            EventBus.getDefault().post(ChooseContactActivity.CHAT_FORWARD_SUCCESS);
        }
    }
}
