/*
 * Holds one chat SDK helper for the process and runs its setup once. The constructor records
 * itself for getInstance, and onInit stores the context and has the subclass install its listener
 * only on the first call.
 */
package com.welmerix.chatting;

import android.content.Context;

import com.easemob.chat.EMChatManager;

/**
 * 环信SDK帮助类：应用启动时初始化一次，提供登录状态；收消息的监听由子类加上
 */
public abstract class HXSDKHelper {
    /**
     * Set by the constructor; getInstance returns null until a helper is built.
     */
    private static HXSDKHelper me = null;
    protected Context appContext = null;
    private boolean sdkInited = false;

    public HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    /**
     * synchronized so two early callers can't both install listeners; later calls ignore their
     * context.
     */
    public synchronized boolean onInit(Context context) {
        if (sdkInited) {
            return true;
        }
        appContext = context;
        initEventListener();
        sdkInited = true;
        return true;
    }

    protected abstract void initEventListener();

    /**
     * 是否已登录环信
     */
    public boolean isLogined() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
