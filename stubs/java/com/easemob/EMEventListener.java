/*
 * Stand-in for the EaseMob chat SDK's event listener (the chat server can't be had here): the
 * in-memory EMChatManager calls it when a message reaches this device.
 */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
