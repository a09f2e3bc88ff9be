/*
 * Result of a weekly sign-in reward, made of an amount, a describe text, a reward type, and an
 * optional gift id and gift name, with a getter and setter for each.
 */
package com.meldatra.flower.http.model;

public class WeeklySignResultModel {
    public int amount;
    public String describe;
    /**
     * Boxed so it can stay null when no gift id is present, while the int fields default to 0
     * instead.
     */
    public Integer giftId;
    public String giftName;
    public int rewardType;

    public int getAmount() {
        return amount;
    }

    public String getDescribe() {
        return describe;
    }

    public Integer getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Takes a primitive int, so this setter can never put null back into giftId.
     */
    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }
}
