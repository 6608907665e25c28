/*
 * Stand-in for the EaseMob chat SDK's manager (the chat server can't be had here): the login is
 * kept on this device and answers from the user id and password its callers pass.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {
    private static EMChatManager instance = new EMChatManager();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(-1, "用户名或密码为空");
            return;
        }
        currentUser = userName;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }
}
