package com.meldatra.flower.rxbus.event;

/**
 * The called user refused the call: who, on which channel.
 */
public class RefuseEvent {
    public final String userId;
    public final String channelId;

    public RefuseEvent(String userId, String channelId) {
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
