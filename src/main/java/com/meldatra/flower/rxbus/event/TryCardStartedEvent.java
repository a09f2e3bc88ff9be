package com.meldatra.flower.rxbus.event;

/**
 * Holds the channel, user and message exactly as given. No field is validated or defaulted.
 */
public class TryCardStartedEvent {
    public String channelId;
    public String userId;
    public String message;

    public TryCardStartedEvent(String channelId, String userId, String message) {
        this.channelId = channelId;
        this.userId = userId;
        this.message = message;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }
}
