package com.cynoria.timex.busevent;

/**
 * Posted on EventBus when a push message arrives; an open NotificationActivity shows its text.
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
