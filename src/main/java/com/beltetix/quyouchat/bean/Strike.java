package com.beltetix.quyouchat.bean;

/** A user offered to strike up a chat with, and whether they are picked. */
public class Strike {
    private String uid;
    private String appface;
    private String nickname;
    private int age;
    private boolean select;

    public String getUid() {
        return uid;
    }

    public String getAppface() {
        return appface;
    }

    public String getNickname() {
        return nickname;
    }

    public int getAge() {
        return age;
    }

    public boolean isSelect() {
        return select;
    }
}
