package com.meldatra.flower.rxbus.event;

/**
 * The other side of a call went offline: who, on which channel.
 */
public class OfflineEvent {
    public final String userId;
    public final String channelId;

    public OfflineEvent(String userId, String channelId) {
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
