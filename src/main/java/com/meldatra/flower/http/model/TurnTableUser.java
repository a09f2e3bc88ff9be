/*
 * Carries one turntable participant's avatar, nickname and user id, with identity defined by the
 * id alone, so list lookups and hash sets of these users match entries by userId only.
 */
package com.meldatra.flower.http.model;

import java.util.Objects;

public class TurnTableUser {

    public String avatar;
    public String nickName;
    public String userId;

    /**
     * Builds an id-only user, which is enough for equality lookups because equals and hashCode
     * ignore avatar and nickname.
     */
    public TurnTableUser(String userId){
        this.userId = userId;
    }

    public TurnTableUser(String avatar, String nickName, String userId) {
        this.avatar = avatar;
        this.nickName = nickName;
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "TurnTableUser{" +
                "avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || obj.getClass() != TurnTableUser.class) return false;
        TurnTableUser that = (TurnTableUser) obj;
        // Compares userId only and calls equals on this object's id, so the receiver's userId must
        // be non-null; e.g. new TurnTableUser("42") equals new TurnTableUser("a", "b", "42").
        // Because of the exact class check above, a subclass instance never equals a
        // TurnTableUser.
        return this.userId.equals(that.userId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal users land in the same
        // bucket; a null id hashes to 31.
        return Objects.hash(userId);
    }
}
