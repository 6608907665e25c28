/*
 * Stand-in for the EaseMob chat SDK's manager (the chat server can't be had here): the login is
 * kept on this device and answers from the user id and password its callers pass.
 * Conversations and messages are kept in memory on this device (none to begin with); a sent
 * message is taken as delivered, and deliverMessage is the server's side: a message arriving here.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class EMChatManager {
    private static EMChatManager instance = new EMChatManager();
    private String currentUser;
    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final List<EMEventListener> listeners = new ArrayList<EMEventListener>();

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String userName, String password, EMCallBack callback) {
        // Any non-empty user id and password pass here. The SDK checks them with the server and
        // calls back from its own thread; this stub calls `onSuccess` at once on the caller's
        // thread.
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(-1, "用户名或密码为空");
            return;
        }
        // another account has its own conversations
        if (currentUser != null && !currentUser.equals(userName)) {
            conversations.clear();
        }
        currentUser = userName;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            callback.onError(-1, "未登录");
            return;
        }
        // Nothing is sent, and the message is not added to any conversation. The callback runs
        // synchronously, where the SDK reports back later from its own thread.
        callback.onSuccess();
    }

    public synchronized void registerEventListener(EMEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    /** A message from the server reaches this device: kept in its conversation, unread. */
    public void deliverMessage(EMMessage message) {
        if (currentUser == null) {
            return;
        }
        message.direct = EMMessage.Direct.RECEIVE;
        String id = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
        getConversation(id).addMessage(message);
        List<EMEventListener> now;
        synchronized (this) {
            now = new ArrayList<EMEventListener>(listeners);
        }
        for (EMEventListener listener : now) {
            listener.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
        }
    }
}
