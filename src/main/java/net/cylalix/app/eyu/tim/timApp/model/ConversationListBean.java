/*
 * Walks every IM conversation the SDK reports and fetches each one's newest message one at a time
 * to get its timestamp. Conversations with no message or a failed fetch are dropped, and so are
 * those of types other than C2C and Group. A kept conversation takes its id and name from the
 * local contact table for a person, or from the discussion and group tables for a group. The maps
 * are then ordered by those timestamps.
 */
package net.cylalix.app.eyu.tim.timApp.model;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.db.greendao.DaoSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The user's recent IM conversations as the share and forward pickers list them, newest first: each
 * a map of "type" (3 a person, 4 a group, 5 a class discussion), "id" (person, group or discussion
 * id), "name" and, for a person, "loginPlatformCode".
 */
public class ConversationListBean {

    public static List<Map<String, Object>> getRecentlyConversationList() {
        DaoSession session = DbManager.getDaoSession(EyuApplication.I);
        JyUser user = EyuApplication.I.getJyUser();
        String ownCode = user == null || user.getLoginPlatformCode() == null ? "" : user.getLoginPlatformCode();
        List<Contact> contacts = session.getContactDao().loadAll();
        List<Object[]> found = new ArrayList<>();
        for (TIMConversation conversation : TIMManagerExt.getInstance().getConversationList()) {
            // A one-element array, because the callback can only read effectively final locals but
            // must write the timestamp; -1 stays when there is no message or an error.
            long[] last = {-1};
            // The answer may come on another thread: this runs off the main thread and waits for it.
            CountDownLatch answered = new CountDownLatch(1);
            conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    answered.countDown();
                }

                @Override
                public void onSuccess(List<TIMMessage> messages) {
                    if (!messages.isEmpty()) {
                        last[0] = messages.get(0).timestamp();
                    }
                    answered.countDown();
                }
            });
            try {
                // Each conversation waits for its own answer before the next is asked, so the
                // fetches run one after another.
                answered.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops the walk; the conversations already found
                // are still sorted and returned.
                Thread.currentThread().interrupt();
                break;
            }
            if (last[0] < 0) {
                continue;
            }
            Map<String, Object> item = new HashMap<>();
            String peer = conversation.getPeer();
            if (conversation.getType() == TIMConversationType.C2C) {
                item.put("type", 3);
                // With ownCode "AB", a peer "AB123" gives id "123"; a peer without that prefix
                // keeps its full text, and a matching contact below overrides both id and name.
                item.put("id", peer.startsWith(ownCode) ? peer.substring(ownCode.length()) : peer);
                item.put("name", peer);
                item.put("loginPlatformCode", ownCode);
                for (Contact c : contacts) {
                    // A contact with no code of its own is matched under the user's code, so the
                    // peer must equal that code followed by the person id.
                    String code = c.getLoginPlatformCode() == null || c.getLoginPlatformCode().isEmpty() ? ownCode : c.getLoginPlatformCode();
                    if (peer.equals(code + c.getPersonId())) {
                        item.put("id", c.getPersonId());
                        item.put("name", c.getName());
                        item.put("loginPlatformCode", code);
                        break;
                    }
                }
            } else if (conversation.getType() == TIMConversationType.Group) {
                item.put("id", peer);
                ClassMessageBean discussion = session.getClassMessageBeanDao().load(peer);
                CommonGroupBean group = session.getCommonGroupBeanDao().load(peer);
                // A discussion row wins over a group row with the same id; with neither, the peer
                // itself becomes the name.
                item.put("type", discussion != null ? 5 : 4);
                item.put("name", discussion != null ? discussion.getSubject() : group != null ? group.getGroupName() : peer);
            } else {
                continue;
            }
            found.add(new Object[]{last[0], item});
        }
        // Compares the stored timestamps, larger first; each pair keeps the time beside its map
        // until the maps are copied out below.
        found.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] f : found) {
            @SuppressWarnings("unchecked")
            Map<String, Object> item = (Map<String, Object>) f[1];
            list.add(item);
        }
        return list;
    }
}
