/*
 * Describes one friend entry as public profile fields plus several long time values, exposed
 * through bean-style getters and, for most fields, setters. Nothing is computed; every getter
 * returns its field unchanged. vipType starts at -1 rather than 0, and whetherConnected and
 * vipType have getters but no setters, so they change only through their public fields.
 */
package com.meldatra.flower.http.model;

public class FriendModel {

    public int age;
    public String avatar;
    public String city;
    /**
     * Each time value is a raw long with no unit conversion here; callers decide how to read it.
     */
    public long concernTime;
    public int gender;
    public long greetOverTime;
    public String intro;
    public String nickname;
    public long onlineTime;
    public String province;
    public int richLevel;
    public boolean textAccost;
    public String userId;

    /**
     * Getter for whetherConnected, which is declared just below; there is no matching setter, so
     * writes go through the public field.
     */
    public boolean isWhetherConnected() {
        return whetherConnected;
    }

    public boolean whetherConnected;

    /**
     * Reads and writes offlineTime, declared after these accessors; it starts at 0 until assigned.
     */
    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public long offlineTime;

    /**
     * Starts at -1 so an instance whose vipType is never assigned reports -1 rather than the 0 an
     * int would get by default; there is no setter, only the public field.
     */
    public int vipType = -1;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public long getConcernTime() {
        return concernTime;
    }

    public int getGender() {
        return gender;
    }

    public long getGreetOverTime() {
        return greetOverTime;
    }

    public String getIntro() {
        return intro;
    }

    public String getNickname() {
        return nickname;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public String getProvince() {
        return province;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns -1 unless the public field was written, since no setter exists for it.
     */
    public int getVipType() {
        return vipType;
    }
    public boolean isTextAccost() {
        return textAccost;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConcernTime(long concernTime) {
        this.concernTime = concernTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGreetOverTime(long greetOverTime) {
        this.greetOverTime = greetOverTime;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public void setTextAccost(boolean textAccost) {
        this.textAccost = textAccost;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
