/*
 * LiveManageBean holds one user entry for a live room: room id, user id, nickname, avatar, age,
 * charm and wealth levels, sex, a mystery value and a video verification value. All accessors are
 * plain and do no validation, so unset ints read 0 and unset strings read null.
 */
package com.beltetix.quyouchat.bean;

public class LiveManageBean {

    private int roomid;
    /**
     * Typed as an int here, while Friends, MatchFriends and LiveUserPkBean keep uid as a String,
     * so moving a uid between these beans needs an explicit parse or format.
     */
    private int uid;
    private String nickname;
    private String appface;
    private int age;
    private int charmLevel;
    private int wealthLevel;
    private int sex;
    /**
     * Stored as an int; the class gives no meaning to its values.
     */
    private int mystery;
    private int videoverify;

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAppface() {
        return appface;
    }

    public void setAppface(String appface) {
        this.appface = appface;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getMystery() {
        return mystery;
    }

    public void setMystery(int mystery) {
        this.mystery = mystery;
    }

    public int getVideoverify() {
        return videoverify;
    }

    public void setVideoverify(int videoverify) {
        this.videoverify = videoverify;
    }
}
