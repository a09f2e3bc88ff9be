/*
 * Describes one user in a room, with profile, level, honor, score and sort fields. Identity rests
 * on the uid string: equals compares uids and hashCode is derived from the uid. This lets
 * hash-based collections and contains/remove match entries by user. The stealth flag is written by
 * setLive_invisible and read by getIntoRoomStealth.
 */
package com.beltetix.quyouchat.room.bean;

import com.beltetix.quyouchat.bean.RoomHonor;

public class RoomUserInfo {
    private int age;
    private String appface;
    private RoomHonor honor;
    private int level;
    private String member;
    private int mystery;
    private String nickname;
    private int nobility_level;
    private int nto_room_stealth;   //是否处于隐身状态 1隐身0不隐身
    private int score;
    private int sex;
    private int sort;
    private String uid;

    /**
     * Two distinct objects are equal only when both uids are non-null and equal strings. An object
     * with a null uid equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof RoomUserInfo)) {
            return false;
        }
        RoomUserInfo RoomUserInfo = (RoomUserInfo) obj;
        if (uid == null || RoomUserInfo.getUid() == null) {
            return false;
        }
        return uid.equals(RoomUserInfo.getUid());
    }

    /**
     * Parses the uid as an int, so a uid that is not a decimal number in int range throws
     * NumberFormatException here. Example: uid "12" gives 372, and a null uid gives 31.
     */
    @Override
    public int hashCode() {
        return (uid == null ? 1 : Integer.valueOf(uid)) * 31;
    }

    public int getAge() {
        return age;
    }

    public String getAppface() {
        return appface;
    }

    public RoomHonor getHonor() {
        return honor;
    }

    public int getIntoRoomStealth() {
        return nto_room_stealth;
    }

    public int getLevel() {
        return level;
    }

    public String getMember() {
        return member;
    }

    public int getMystery() {
        return mystery;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNobility_level() {
        return nobility_level;
    }

    public int getScore() {
        return score;
    }

    public int getSex() {
        return sex;
    }

    public int getSort() {
        return sort;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAppface(String appface) {
        this.appface = appface;
    }

    public void setHonor(RoomHonor honor) {
        this.honor = honor;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The only setter for nto_room_stealth, paired with getIntoRoomStealth.
     */
    public void setLive_invisible(int live_invisible) {
        this.nto_room_stealth = live_invisible;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setMystery(int mystery) {
        this.mystery = mystery;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNobility_level(int nobility_level) {
        this.nobility_level = nobility_level;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
