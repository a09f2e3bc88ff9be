package com.meldatra.flower.http.model;

/**
 * A wheel-room message: the user was knocked out of the round.
 */
public class TurnTableOutModel {
    public String userId;
    public String nickName;

    public TurnTableOutModel(String userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
