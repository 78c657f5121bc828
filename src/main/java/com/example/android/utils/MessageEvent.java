package com.example.android.utils;

/**
 * EventBus payload: "update", "update_close", "ToSecond" and the SIP register states.
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
