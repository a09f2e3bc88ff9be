/*
 * LiveUserPkBean describes one entry in the PK user lists: profile fields, three level values, a
 * score, a mystery value, a new-fans count and a seating value. Apart from the seating default,
 * every field starts at 0 or null and passes straight through its accessors. toString renders
 * every field into one line.
 */
package com.beltetix.quyouchat.bean;

public class LiveUserPkBean {

    private String nickname;
    private String uid;
    private String appface;
    private int sex;
    private int nobility_level;
    private int wealth_level;
    private int charm_level;
    private int score;
    private int mystery;
    private int new_fans;
    /**
     * Starts at -1 instead of 0, so an object whose seating was never set can be told apart from
     * one that was explicitly set to 0.
     */
    private int seating = -1;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppface() {
        return appface;
    }

    public void setAppface(String appface) {
        this.appface = appface;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(int nobility_level) {
        this.nobility_level = nobility_level;
    }

    public int getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(int wealth_level) {
        this.wealth_level = wealth_level;
    }

    public int getCharm_level() {
        return charm_level;
    }

    public void setCharm_level(int charm_level) {
        this.charm_level = charm_level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMystery() {
        return mystery;
    }

    public void setMystery(int mystery) {
        this.mystery = mystery;
    }

    public int getNew_fans() {
        return new_fans;
    }

    public void setNew_fans(int new_fans) {
        this.new_fans = new_fans;
    }

    public int getSeating() {
        return seating;
    }

    public void setSeating(int seating) {
        this.seating = seating;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not. A null nickname prints as
        // nickname='null', because string concatenation turns null into the text null, and an
        // unset seating shows as seating=-1.
        return "LiveUserPkBean{" +
                "nickname='" + nickname + '\'' +
                ", uid='" + uid + '\'' +
                ", appface='" + appface + '\'' +
                ", sex=" + sex +
                ", nobility_level=" + nobility_level +
                ", wealth_level=" + wealth_level +
                ", charm_level=" + charm_level +
                ", score=" + score +
                ", mystery=" + mystery +
                ", new_fans=" + new_fans +
                ", seating=" + seating +
                '}';
    }
}
