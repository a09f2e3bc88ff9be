/*
 * Describes a gift send: which gift, its source, a count, a scene type and the recipients. One
 * constructor sets a single recipient in toUserId. The other sets a recipient string in toUserIds
 * together with a familyId. Whichever recipient field a constructor skips stays null.
 */
package com.meldatra.flower.http.request;

public class SendGiftRequest {
    public int giftId;
    public String toUserId;
    public String toUserIds;
    public int giftSource;
    public int num;
    public int scenesType;

    /**
     * Has no getter or setter. It is set only by the second constructor or by writing the public
     * field, and is 0 otherwise.
     */
    public int familyId;
    /**
     * For one recipient, new SendGiftRequest(5, 1, 2, "u1", 3) gives toUserId "u1", scenesType 3,
     * toUserIds null and familyId 0.
     */
    public SendGiftRequest(int giftId, int giftSource, int num, String toUserId, int scenesType) {
        this.giftId = giftId;
        this.giftSource = giftSource;
        this.num = num;
        this.toUserId = toUserId;
        this.scenesType = scenesType;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftSource() {
        return giftSource;
    }

    public int getNum() {
        return num;
    }

    public int getScenesType() {
        return scenesType;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToUserIds() {
        return toUserIds;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftSource(int giftSource) {
        this.giftSource = giftSource;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setScenesType(int scenesType) {
        this.scenesType = scenesType;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserIds(String toUserIds) {
        this.toUserIds = toUserIds;
    }


    /**
     * Here scenesType comes before the recipient argument, while the other constructor takes it
     * after. This is the only constructor that sets familyId.
     */
    public SendGiftRequest(int giftId, int giftSource, int num, int scenesType, String toUserIds, int familyId) {
        this.giftId = giftId;
        this.giftSource = giftSource;
        this.num = num;
        this.toUserIds = toUserIds;
        this.scenesType = scenesType;
        this.familyId = familyId;
    }
}
