/*
 * Stand-in for the EaseMob chat SDK's message body base class (the chat server can't be had here).
 */
package com.easemob.chat;

public abstract class MessageBody {
}
