/*
 * Holds a channel id and user id with two coin counts and a level, all set once by the constructor
 * and read through getters or the public fields.
 */
package com.meldatra.flower.rxbus.event;

/**
 * Poster扣费通知事件
 */
public class PosterCoinChangedEvent {
    public String channelId;
    public String userId;
    public int coinsNum;
    public int coinsNewNum;
    public int mLevel;

    /**
     * coinsNum and coinsNewNum are adjacent int parameters, so swapping them still compiles;
     * callers must match the constructor's order.
     */
    public PosterCoinChangedEvent(String channelId, String userId, int coinsNum, int coinsNewNum, int mLevel) {
        this.channelId = channelId;
        this.userId = userId;
        this.coinsNum = coinsNum;
        this.coinsNewNum = coinsNewNum;
        this.mLevel = mLevel;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getCoinsNewNum() {
        return coinsNewNum;
    }

    public int getCoinsNum() {
        return coinsNum;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The getter keeps the field's m prefix, giving the name getmLevel.
     */
    public int getmLevel() {
        return mLevel;
    }
}
