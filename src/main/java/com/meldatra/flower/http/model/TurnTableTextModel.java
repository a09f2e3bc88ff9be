/*
 * Carries a typed wheel-room line with its sender's id, nickname, level and gender, all set by the
 * constructor. Only nickname and content have getters; the rest are read as public fields.
 */
package com.meldatra.flower.http.model;

/**
 * A wheel-room message a user typed, with the sender's level and gender.
 */
public class TurnTableTextModel {
    public String userId;
    public String nickname;
    public int level;
    public int gender;
    public String content;

    public TurnTableTextModel(String userId, String nickname, int level, int gender, String content) {
        this.userId = userId;
        this.nickname = nickname;
        this.level = level;
        this.gender = gender;
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
