/*
 * Stand-in for the EaseMob chat SDK's text message body (the chat server can't be had here).
 */
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
