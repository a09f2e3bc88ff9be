/*
 * Holds one visit entry: profile fields such as age, avatar, city, gender, level, nickname and
 * user id, online and certification statuses, a nullable price, a visit count and a visit time.
 * There is no declared constructor, so fields start at 0, false or null, except vipType, which
 * starts at -1. Getters and setters read and assign the public fields directly.
 */
package com.meldatra.flower.http.model;

public class UserVisitDetailModel {
    public int age;
    public String avatar;
    public int certificationStatus;
    public String city;
    public int gender;
    public boolean hiddenOnlineStatus;
    /**
     * An int, not a boolean; getIsNew and setIsNew pass the raw number through unchanged.
     */
    public int isNew;
    public int level;
    public String nickName;
    public int onlineStatus;
    /**
     * The only boxed Integer here, so it is null when no price was set; a caller unboxing
     * getPrice() into an int throws NullPointerException in that case.
     */
    public Integer price;
    public String userId;
    public int visitNum;
    /**
     * Stored as a raw long with no unit conversion in this class.
     */
    public long visitTime;

    /**
     * Starts at -1, not 0, so an entry whose VIP type was never assigned reads -1.
     */
    public int vipType = -1;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public String getCity() {
        return city;
    }

    public int getGender() {
        return gender;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getLevel() {
        return level;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public Integer getPrice() {
        return price;
    }

    public String getUserId() {
        return userId;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public boolean isHiddenOnlineStatus() {
        return hiddenOnlineStatus;
    }

    public int getVipType() {
        return vipType;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHiddenOnlineStatus(boolean hiddenOnlineStatus) {
        this.hiddenOnlineStatus = hiddenOnlineStatus;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }
}
