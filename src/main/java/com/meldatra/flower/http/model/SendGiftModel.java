package com.meldatra.flower.http.model;

/**
 * A gift sent in a family chat: which gift, how many, to whom.
 */
public class SendGiftModel {
    public int giftId;
    public String name;
    public int num;
    public String toUserName;

    public int getGiftId() {
        return giftId;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getToUserName() {
        return toUserName;
    }
}
