/*
 * Data holder for a gift event tied to a user, created through a seven-argument constructor and
 * then read or changed through getters and setters. No no-argument constructor is declared, so new
 * always needs all seven values.
 */
package com.meldatra.flower.http.model;

public class TurnTableGiftModel {

    public int giftId;
    public String giftName;
    public int giftNumber; //礼物数量
    public int level; //等级
    public String name;
    public int sex;
    public String userId;

    /**
     * Order is userId, name, level, sex, giftNumber, giftId, giftName. With three String and four
     * int parameters, an argument swapped with another of the same type compiles without error.
     */
    public TurnTableGiftModel(String userId, String name, int level, int sex, int giftNumber, int giftId, String giftName) {
        this.userId = userId;
        this.name = name;
        this.level = level;
        this.sex = sex;
        this.giftNumber = giftNumber;
        this.giftId = giftId;
        this.giftName = giftName;
    }

    public int getGiftId() {
        return this.giftId;
    }

    public String getGiftName() {
        return this.giftName;
    }

    public int getGiftNumber() {
        return this.giftNumber;
    }

    public int getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    public int getSex() {
        return this.sex;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNumber(int giftNumber) {
        this.giftNumber = giftNumber;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
