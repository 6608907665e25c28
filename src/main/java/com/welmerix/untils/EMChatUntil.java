/*
 * Logs a user in to the chat server with an ID and a password. Success, or the error code and
 * message, is written to the log, and the caller gets no callback.
 */
package com.welmerix.untils;

import android.app.Activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.welmerix.tools.LogTools;

/**
 * 登录环信聊天服务器
 */
public class EMChatUntil {

    public static void LoginEMChat(Activity activity, String hxuid, String hxpw) {
        EMChatManager.getInstance().login(hxuid, hxpw, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogTools.e("环信登录", "登录成功");
            }

            @Override
            public void onError(int code, String message) {
                LogTools.e("环信登录", "登录失败 " + code + " " + message);
            }

            // Progress updates are ignored; only the final result is logged.
            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
