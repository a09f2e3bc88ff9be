package com.meldatra.flower.rxbus.event;

/**
 * Holds the channel, user, message and remaining time exactly as given. Nothing converts or bounds
 * timeLeft.
 */
public class TryCardAboutNoEvent {
    public String channelId;
    public String userId;
    public String message;
    public int timeLeft;

    public TryCardAboutNoEvent(String channelId, String userId, String message, int timeLeft) {
        this.channelId = channelId;
        this.userId = userId;
        this.message = message;
        this.timeLeft = timeLeft;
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

    public int getTimeLeft() {
        return timeLeft;
    }
}
