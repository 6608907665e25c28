/*
 * Supplies the SDK event listener that HXSDKHelper asks for and reads robot menu data from message
 * attributes. initEventListener replaces any earlier listener kept in the static field. It then
 * turns every new-message event into a broadcast with action NEW_MSG_ACTION that carries the
 * sender and message id, which the chat screens listen for.
 */
package com.welmerix.chatting;

import android.content.Intent;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.welmerix.tools.LogTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收到环信新消息时发广播"com.android.huanxin.msg"（CarisOkChat、PlatformFragment和聊天页面接收）；
 * 机器人菜单消息的判断和摘要
 */
public class DemoHXSDKHelper extends HXSDKHelper {
    /**
     * Receivers must register with this same constant, as ChatTalking and ChatTalkingCompanyList
     * do.
     */
    public static final String NEW_MSG_ACTION = "com.android.huanxin.msg";
    //进程里只留一个监听
    private static EMEventListener eventListener;

    @Override
    protected void initEventListener() {
        // Removing the old listener first keeps a repeated call from broadcasting each message
        // twice.
        if (eventListener != null) {
            EMChatManager.getInstance().unregisterEventListener(eventListener);
        }
        eventListener = new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {
                // All other event types are ignored.
                if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
                    EMMessage message = (EMMessage) event.getData();
                    LogTools.e("环信新消息", message.getFrom() + "");
                    Intent intent = new Intent(NEW_MSG_ACTION);
                    intent.putExtra("from", message.getFrom());
                    intent.putExtra("msgid", message.getMsgId());
                    // appContext is set by onInit before it calls initEventListener.
                    appContext.sendBroadcast(intent);
                }
            }
        };
        EMChatManager.getInstance().registerEventListener(eventListener);
    }

    /**
     * 是否是机器人菜单消息：msgtype属性里有choice
     */
    public boolean isRobotMenuMessage(EMMessage message) {
        return getRobotChoice(message) != null;
    }

    /**
     * 机器人菜单消息的摘要：菜单标题
     */
    public String getRobotMenuMessageDigest(EMMessage message) {
        JSONObject choice = getRobotChoice(message);
        return choice == null ? "" : choice.optString("title");
    }

    private JSONObject getRobotChoice(EMMessage message) {
        // A null default lets a message without the attribute return null here.
        String msgtype = message.getStringAttribute(Constant.MESSAGE_ATTR_ROBOT_MSGTYPE, null);
        if (msgtype == null) {
            return null;
        }
        try {
            // Yields null when there is no choice object or the text isn't valid JSON, so callers
            // test only for null; {"choice":{"title":"A"}} gives digest "A".
            return new JSONObject(msgtype).optJSONObject("choice");
        } catch (JSONException e) {
            return null;
        }
    }
}
