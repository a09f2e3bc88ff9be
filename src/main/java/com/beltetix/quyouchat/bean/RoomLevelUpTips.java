package com.beltetix.quyouchat.bean;

/** A user in the room reached a new level. */
public class RoomLevelUpTips {
    private String nickname;
    private String appface;
    private int level;
    private String type;

    public String getNickname() {
        return nickname;
    }

    public String getAppface() {
        return appface;
    }

    public int getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }
}
