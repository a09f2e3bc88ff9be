/*
 * Holds one award's type and id codes, name, diamond value, gift id and count; each field is
 * public and has a matching getter and setter.
 */
package com.meldatra.flower.http.model;

public class AwardVo {

    /**
     * Int fields that are never set stay 0, and awardName stays null.
     */
    public int awardType;
    public int awardId;
    public String awardName;
    public int diamondsValue;
    public int giftId;
    public int num;

    public int getAwardId() {
        return awardId;
    }

    public String getAwardName() {
        return awardName;
    }

    public int getAwardType() {
        return awardType;
    }

    public int getDiamondsValue() {
        return diamondsValue;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getNum() {
        return num;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public void setDiamondsValue(int diamondsValue) {
        this.diamondsValue = diamondsValue;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
