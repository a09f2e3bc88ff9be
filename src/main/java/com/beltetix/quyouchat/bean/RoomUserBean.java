/*
 * Holds a room sender's identity and display standing as read-only fields. Each getter returns its
 * field unchanged, and the class has no setters, so the values must be filled in from outside it.
 */
package com.beltetix.quyouchat.bean;

/** The sender's part of a room answer: who the user is and how they show in the room. */
public class RoomUserBean {
    private String uid;
    private String nickname;
    private String appface;
    private int sex;
    private int level;
    private int costlevel;
    private int rcostlevel;
    /**
     * An object field, so getHonor returns null when no honor was assigned; check it before
     * reading anything from it.
     */
    private RoomHonor honor;
    private int mystery;
    private int noblelevel;
    private int score;
    /**
     * The only long field here; every other count in this class is an int.
     */
    private long gold;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAppface() {
        return appface;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public int getCostlevel() {
        return costlevel;
    }

    public int getRcostlevel() {
        return rcostlevel;
    }

    public RoomHonor getHonor() {
        return honor;
    }

    public int getMystery() {
        return mystery;
    }

    public int getNoblelevel() {
        return noblelevel;
    }

    public int getScore() {
        return score;
    }

    public long getGold() {
        return gold;
    }
}
