/*
 * MatchFriends is a plain holder for one matched user's profile: nickname, uid, avatar, sex,
 * charm, wealth and general levels, intro and age. Every field also appears in Friends with the
 * same name and type, although this class neither extends nor references Friends. It has only
 * direct getters and setters, does not implement Serializable, and leaves unset strings null and
 * unset ints 0.
 */
package com.beltetix.quyouchat.bean;

public class MatchFriends {

    private String nickname;
    /**
     * Stored as a String, matching Friends.uid, so values move between the two without conversion.
     */
    private String uid;
    private String appface;
    private int sex;
    private int charmLevel;
    private int wealthLevel;
    private int level;
    private String intro;
    private int age;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
