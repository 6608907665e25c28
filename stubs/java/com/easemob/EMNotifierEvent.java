/*
 * Stand-in for the EaseMob chat SDK's notifier event (the chat server can't be had here): one
 * event kind, a new message, carrying that message.
 */
package com.easemob;

public class EMNotifierEvent {
    /**
     * Only the new-message kind exists here; the SDK's enum has more kinds, such as read and
     * delivery acks and offline messages.
     */
    public enum Event {
        EventNewMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
