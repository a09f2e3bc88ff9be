/*
 * Friends is a serializable bean that carries one user's profile: identity, avatar, age, sex,
 * several level counters, intro, an honor object and a seconds value. Callers fill it through
 * setters and read it back through getters. Nothing is computed, so each getter returns the value
 * last stored and unset fields keep Java defaults (0 for ints, null for references). The inner
 * Room class separately holds hid, title and sort, and no Friends field refers to it.
 */
package com.beltetix.quyouchat.bean;

import java.io.Serializable;

public class Friends implements Serializable {

    private int differ;
    /**
     * Written only through setInvisible, not through a setter named after the field, and read back
     * through getStateStealth; it stays 0 until setInvisible is called.
     */
    private int stateStealth;
    private int viewType;
    private String uid;
    private String nickname;
    private String appface;
    private int age;
    private int sex;
    private int level;
    private String intro;
    /**
     * Held by reference, so setHonor and getHonor pass the same RoomHonor object and changes made
     * to it from either side are shared.
     */
    private RoomHonor honor;
    private int charmLevel;
    private int wealthLevel;
    private int sweetLevel;
    /**
     * Stored independently of sweetLevel; the class never derives one from the other or checks
     * their order.
     */
    private int nextSweetLevel;
    private int consume;
    private int beforeSecond;

    /**
     * Room is a non-static inner class, so creating one needs an enclosing Friends instance
     * (outer.new Room()), and each Room keeps a hidden reference to that instance.
     */
    public class Room {

        private int hid;
        private String title;
        private int sort;

        public int getHid() {
            return hid;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    public int getDiffer() {
        return differ;
    }

    public void setDiffer(int differ) {
        this.differ = differ;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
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

    public RoomHonor getHonor() {
        return honor;
    }

    public void setHonor(RoomHonor honor) {
        this.honor = honor;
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

    public int getSweetLevel() {
        return sweetLevel;
    }

    public void setSweetLevel(int sweetLevel) {
        this.sweetLevel = sweetLevel;
    }

    public int getNextSweetLevel() {
        return nextSweetLevel;
    }

    public void setNextSweetLevel(int nextSweetLevel) {
        this.nextSweetLevel = nextSweetLevel;
    }

    public int getConsume() {
        return consume;
    }

    public void setConsume(int consume) {
        this.consume = consume;
    }

    public void setBeforeSecond(int beforeSecond) {
        this.beforeSecond = beforeSecond;
    }

    public int getBeforeSecond() {
        return beforeSecond;
    }

    public int getStateStealth() {
        return stateStealth;
    }

    public void setInvisible(int state) {
        this.stateStealth = state;
    }


}
