/*
 * Holds the matched user's id, nickname and avatar as the backend sends them, read through plain
 * getters.
 */
package com.meldatra.flower.http.model;

/**
 * The user a random text-chat match found.
 */
public class RandomImMatchInfo {
    public String userId;
    public String nickname;
    public String avatar;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
