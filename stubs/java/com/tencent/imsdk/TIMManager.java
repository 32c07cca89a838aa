// Stand-in for Tencent IM SDK 4.x TIMManager: login state, per-user in-memory conversations and the message listeners.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private String loginUser = "";
    private String storageUser = "";
    private final Map<String, Map<String, TIMConversation>> storages = new HashMap<>();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Any non-empty identifier logs in at once here and userSig is ignored, whereas the SDK checks
     * the signature with the IM service before it reports success.
     */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty()) {
            if (cb != null) cb.onError(6017, "identifier is empty");
            return;
        }
        loginUser = identifier;
        storageUser = identifier;
        if (cb != null) cb.onSuccess();
    }

    public void logout(TIMCallBack cb) {
        loginUser = "";
        if (cb != null) cb.onSuccess();
    }

    /** The identifier logged in, "" when nobody is. */
    public String getLoginUser() {
        return loginUser;
    }

    /** For TIMManagerExt.initStorage. */
    public void setStorageUser(String identifier) {
        storageUser = identifier;
    }

    /**
     * Conversations are kept only in memory, one map per user, so they are gone when the process
     * ends, unlike the SDK's local storage.
     */
    private synchronized Map<String, TIMConversation> storage() {
        String user = loginUser.isEmpty() ? storageUser : loginUser;
        Map<String, TIMConversation> map = storages.get(user);
        if (map == null) storages.put(user, map = new LinkedHashMap<>());
        return map;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        Map<String, TIMConversation> map = storage();
        TIMConversation conversation = map.get(key);
        if (conversation == null) map.put(key, conversation = new TIMConversation(type, peer));
        return conversation;
    }

    /** For TIMManagerExt. */
    public synchronized List<TIMConversation> conversations() {
        return new ArrayList<>(storage().values());
    }

    public synchronized boolean removeConversation(TIMConversationType type, String peer) {
        return storage().remove(type + "/" + peer) != null;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stand-in entry for a peer (test or stand-in server): stores msg as sent by sender in the
     * conversation (type, peer) of the user logged in, and hands it to the message listeners.
     */
    public void deliver(TIMConversationType type, String peer, String sender, TIMMessage msg) {
        TIMConversation conversation = getConversation(type, peer);
        msg.stored(conversation, sender, sender != null && sender.equals(loginUser));
        synchronized (conversation.messages) {
            conversation.messages.add(msg);
        }
        List<TIMMessage> msgs = Collections.singletonList(msg);
        for (TIMMessageListener listener : listeners) {
            if (listener.onNewMessages(msgs)) break;
        }
    }
}
