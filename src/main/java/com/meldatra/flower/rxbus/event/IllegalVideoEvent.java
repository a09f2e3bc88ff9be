/*
 * Holds a channel id and a user id as public fields, with no accessors.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 违规视频事件
 */
public class IllegalVideoEvent {

    public String channelId;
    public String userId;

    public IllegalVideoEvent(String channelId, String userId) {
        this.channelId = channelId;
        this.userId = userId;
    }

}
