package com.beltetix.quyouchat.bean;

/**
 * Holds two scores, room_score and room2_score, remaining-time values, a winner string and
 * identity fields, plus a nested LiveUserPkHttpResponse.LiveUserData under pk_rank. All members
 * are plain accessors with no checks or derived values.
 */
public class RoomPKInfo {

    private String appface;
    private String chatRoomId;
    private String content;
    private int fb_flg;
    private int left_time;
    /**
     * left_time and left_time_status are separate ints, and nothing here ties them together. A
     * caller reading one must not assume the other was updated along with it.
     */
    private int left_time_status;
    private String nickname;
    /**
     * pk_rank reuses the data type declared inside LiveUserPkHttpResponse, so a change to that
     * nested class changes what this field holds. The reference is stored as given, not copied.
     */
    private LiveUserPkHttpResponse.LiveUserData pk_rank;
    private int pk_time;
    private int room2_score;
    private int room_score;
    private String uid;
    /**
     * winner is a String rather than a boolean or an index, so callers compare it as text. It
     * reads null when no value was set.
     */
    private String winner;

    public String getAppface() {
        return appface;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public String getContent() {
        return content;
    }

    public int getFb_flg() {
        return fb_flg;
    }

    public int getLeft_time() {
        return left_time;
    }

    public int getLeft_time_status() {
        return left_time_status;
    }

    public String getNickname() {
        return nickname;
    }

    public LiveUserPkHttpResponse.LiveUserData getPk_rank() {
        return pk_rank;
    }

    public int getPk_time() {
        return pk_time;
    }

    public int getRoom2_score() {
        return room2_score;
    }

    public int getRoom_score() {
        return room_score;
    }

    public String getUid() {
        return uid;
    }

    public String getWinner() {
        return winner;
    }

    public void setAppface(String appface) {
        this.appface = appface;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFb_flg(int fb_flg) {
        this.fb_flg = fb_flg;
    }

    public void setLeft_time(int left_time) {
        this.left_time = left_time;
    }

    public void setLeft_time_status(int left_time_status) {
        this.left_time_status = left_time_status;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPk_rank(LiveUserPkHttpResponse.LiveUserData pk_rank) {
        this.pk_rank = pk_rank;
    }

    public void setPk_time(int pk_time) {
        this.pk_time = pk_time;
    }

    public void setRoom2_score(int room2_score) {
        this.room2_score = room2_score;
    }

    public void setRoom_score(int room_score) {
        this.room_score = room_score;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }
}
