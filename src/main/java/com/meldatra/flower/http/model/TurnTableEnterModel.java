/*
 * Set once by the constructor; only the nickname has a getter, so userId and avatar are read as
 * public fields.
 */
package com.meldatra.flower.http.model;

/**
 * A wheel-room message: the user entered the game.
 */
public class TurnTableEnterModel {
    public String userId;
    public String nickName;
    public String avatar;

    public TurnTableEnterModel(String userId, String nickName, String avatar) {
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }
}
