/*
 * Flat holder for one event's fields: channel, chat type, gift id, count and price, a message, the
 * sender's id, avatar and nickname, two coin counts and a VIP type. Only channelId, userId and
 * vipType have setters; every other field is written directly through its public field.
 */
package com.meldatra.flower.http.model;

public class CommonSocketEvent {

    public String channelId;

    public int  chatType;

    public int giftId ;
    public String message;
    /**
     * Defaults to 10 whenever no other value is assigned.
     */
    public int timeRemaining=10;
    public String userId;// 用户ID

    public String avatar;
    public String nickname;
    public int coinsNum;
    public int coinsNewNum;
    public int num;
    public int price;
    /**
     * Defaults to -1 rather than 0, so an event whose VIP type was never set can be told apart
     * from one set to 0.
     */
    public int vipType = -1;

    public String getAvatar() {
        return avatar;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getChatType() {
        return chatType;
    }

    public int getCoinsNewNum() {
        return coinsNewNum;
    }

    public int getCoinsNum() {
        return coinsNum;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getMessage() {
        return message;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNum() {
        return num;
    }

    public int getPrice() {
        return price;
    }

    public int getTimeRemaining() {
        return timeRemaining;
    }

    public String getUserId() {
        return userId;
    }

    public int getVipType() {
        return vipType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    /**
     * Has a getter but no setter, so it changes only by writing the public field.
     */
    public int mLevel;

    public int getmLevel() {
        return mLevel;
    }
}
