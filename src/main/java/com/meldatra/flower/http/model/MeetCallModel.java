/*
 * Carries the details of a call: a channel id, a chat type, a minutes count, and the other user's
 * profile fields such as id, nickname, avatar, age, city and levels. It is filled through setters
 * or field access only. vipType starts at -1 and is changed only by writing the public field, as
 * no setter exists for it.
 */
package com.meldatra.flower.http.model;

public class MeetCallModel {

    public String channelId;
    /**
     * Numeric kind of chat; no values are checked here.
     */
    public int chatType;
    public String userId; // 用户ID
    public String nickname; // 用户昵称
    public String avatar; // 头像
    public int age; // 年龄
    public String professional;
    public String star; // 星座
    public String city; // 居住地
    public String figure;
    public int richLevel;  // 等级(财富等级)
    /**
     * Separate from richLevel; the two are read and written independently.
     */
    public int level;
    /**
     * Defaults to -1, which a fresh object reports until the field is written; every other int
     * field defaults to 0.
     */
    public int vipType = -1;
    public int gender;
    /**
     * Plain int count, set only by setMinutes; a new object reports 0.
     */
    public int minutes;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getChatType() {
        return chatType;
    }

    public String getCity() {
        return city;
    }

    public String getFigure() {
        return figure;
    }

    public int getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public int getMinutes() {
        return minutes;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfessional() {
        return professional;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public String getStar() {
        return star;
    }

    public String getUserId() {
        return userId;
    }

    public int getVipType() {
        return vipType;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
