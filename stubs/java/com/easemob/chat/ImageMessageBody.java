/*
 * Stand-in for the EaseMob chat SDK's image message body (the chat server can't be had here):
 * only the file name its callers show.
 */
package com.easemob.chat;

public class ImageMessageBody extends MessageBody {
    private String fileName;

    /**
     * Nothing sets `fileName` in this stub, so this always returns null; the SDK's image body
     * takes the name from its image file.
     */
    public String getFileName() {
        return fileName;
    }
}
