package com.meldatra.flower.rxbus.event;

/**
 * The balance of someone in a call ran out: who, on which channel.
 */
public class NoMoneyEvent {
    public final String userId;
    public final String channelId;

    public NoMoneyEvent(String userId, String channelId) {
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
