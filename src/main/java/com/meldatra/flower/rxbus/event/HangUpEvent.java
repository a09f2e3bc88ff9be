package com.meldatra.flower.rxbus.event;

/**
 * The other side of a call hung up: who, on which channel.
 */
public class HangUpEvent {
    public final String userId;
    public final String channelId;

    public HangUpEvent(String userId, String channelId) {
        this.userId = userId;
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelId() {
        return channelId;
    }
}
