/*
 * Describes one chat invitation: the inviting user, the chat type, a price, a remaining time, a
 * channel id and a scene code. All fields are public and exposed through plain getters and setters
 * with no checks.
 */
package com.meldatra.flower.http.model;

public class ChatInvitingMsg {


    public String userId;
    public String nickname;
    public String avatar;
    public int chatType;
    /**
     * price and timeRemaining are whole ints with no unit or lower bound enforced here;
     * unassigned, they read 0.
     */
    public int price;
    public int timeRemaining;
    public String channelId;
    public int scene;


    /**
     * Starts at -1 instead of 0, so an invitation whose vipType was never assigned reads -1.
     */
    public int vipType = -1;

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getChatType() {
        return chatType;
    }

    public int getPrice() {
        return price;
    }

    public int getTimeRemaining() {
        return timeRemaining;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTimeRemaining(int timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
