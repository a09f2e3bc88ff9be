/*
 * Plain holder for one chat room's settings: an id, announcement text, an extension string and two
 * flags, each with a getter and setter that store and return the value unchanged.
 */
package com.beltetix.quyouchat.bean.chatroom;

/**
 * A new instance has null strings and both flags false until the setters are called, since nothing
 * here assigns defaults.
 */
public class ChatRoom {
    private String chatRoomid;   // 声聊房聊天的ChatRoomID
    private String announcement; //公告
    private String ext;          //扩展
    private boolean muted;       //是否禁用
    private boolean valid;       //是否有效

    public String getAnnouncement() {
        return announcement;
    }

    public String getChatRoomid() {
        return chatRoomid;
    }

    public String getExt() {
        return ext;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setChatRoomid(String chatRoomid) {
        this.chatRoomid = chatRoomid;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
