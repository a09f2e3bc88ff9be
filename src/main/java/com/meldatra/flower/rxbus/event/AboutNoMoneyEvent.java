/*
 * Holds a channel id, user id, message and remaining time, all set by the constructor and readable
 * as public fields or through getters.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 余额不足事件
 */
public class AboutNoMoneyEvent {

    public String channelId;
    public String userId;
    public String message;
    /**
     * timeLeft is stored as given, and nothing here sets its unit or range.
     */
    public int timeLeft;

    public AboutNoMoneyEvent(String channelId, String userId, String message, int timeLeft) {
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

    public int getTimeLeft() {
        return timeLeft;
    }

    public String getUserId() {
        return userId;
    }
}
