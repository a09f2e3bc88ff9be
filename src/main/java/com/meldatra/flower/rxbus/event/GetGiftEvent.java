/*
 * Holds a user id with a gift id and a gift count. The fields are public, and there are getters
 * but no setters.
 */
package com.meldatra.flower.rxbus.event;

/**
 * 领取礼物事件
 */
public class GetGiftEvent {

    public int giftId;
    public int giftNum;
    public String userId;

    /**
     * userId comes first, then giftId and giftNum. Both of those are int, so swapping them
     * compiles without warning.
     */
    public GetGiftEvent(String userId, int giftId, int giftNum) {
        this.userId = userId;
        this.giftId = giftId;
        this.giftNum = giftNum;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getUserId() {
        return userId;
    }
}
