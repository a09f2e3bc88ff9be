/*
 * Carries three strings (a channel id, a message and a user id) and has no setters, so only direct
 * writes to its public fields fill it.
 */
package com.meldatra.flower.http.model;

public class VideoIllegalWarning {
    public String channelId;
    public String message;
    public String userId;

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
