/*
 * Holds a channel id, user id, avatar and nickname, all strings set by the constructor and read
 * through getters.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 正在链接对方事件通知
 */
public class RequestChatLoadingEvent {

    public String channelId;
    public String userId;
    public String avatar;
    public String nickname;

    /**
     * All four parameters are String, so swapping any two still compiles; keep the order
     * channelId, userId, avatar, nickname.
     */
    public RequestChatLoadingEvent(String channelId, String userId, String avatar, String nickname) {
        this.channelId = channelId;
        this.userId = userId;
        this.avatar = avatar;
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }
}
