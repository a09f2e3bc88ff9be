package com.meldatra.flower.rxbus.event;

/**
 * A mutable gift-animation request. Every field is public and settable after posting, and no id or
 * weight range is checked.
 */
public class ShowGiftAnimDelayEvent {

    public int giftId;
    public int giftWeight;
    public String targetUserId;

    public ShowGiftAnimDelayEvent(int giftId, int giftWeight, String targetUserId) {
        this.giftId = giftId;
        this.giftWeight = giftWeight;
        this.targetUserId = targetUserId;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftWeight() {
        return giftWeight;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftWeight(int giftWeight) {
        this.giftWeight = giftWeight;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
