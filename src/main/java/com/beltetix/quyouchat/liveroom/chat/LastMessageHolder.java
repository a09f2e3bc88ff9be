package com.beltetix.quyouchat.liveroom.chat;

/** The room message being sent, kept until the server took it so a failed send can be typed again. */
public final class LastMessageHolder {
    private static final LastMessageHolder INSTANCE = new LastMessageHolder();
    private String message;

    public static LastMessageHolder getInstance() {
        return INSTANCE;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void clear() {
        message = null;
    }
}
