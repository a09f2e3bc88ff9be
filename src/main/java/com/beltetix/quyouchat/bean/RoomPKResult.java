package com.beltetix.quyouchat.bean;

/**
 * Holds outcome values behind plain accessors: two scores, room_score and room2_score, a winner
 * string, mvp_score, punish_time and toast_time ints, and appface, nickname, helper and content
 * strings. No member computes anything. The winner is stored as given rather than derived by
 * comparing the two scores, so the class accepts a winner that disagrees with them.
 */
public class RoomPKResult {

    private String appface;
    private String content;
    private String helper;
    private int mvp_score;
    private String nickname;
    /**
     * punish_time and toast_time are bare ints with no unit or range check here; both read 0 when
     * unset.
     */
    private int punish_time;
    private int room2_score;
    private int room_score;
    private int toast_time;
    private String winner;

    public String getAppface() {
        return appface;
    }

    public String getContent() {
        return content;
    }

    public String getHelper() {
        return helper;
    }

    public int getMvp_score() {
        return mvp_score;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPunish_time() {
        return punish_time;
    }

    public int getRoom2_score() {
        return room2_score;
    }

    public int getRoom_score() {
        return room_score;
    }

    public int getToast_time() {
        return toast_time;
    }

    public String getWinner() {
        return winner;
    }

    public void setAppface(String appface) {
        this.appface = appface;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHelper(String helper) {
        this.helper = helper;
    }

    public void setMvp_score(int mvp_score) {
        this.mvp_score = mvp_score;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPunish_time(int punish_time) {
        this.punish_time = punish_time;
    }

    public void setRoom2_score(int room2_score) {
        this.room2_score = room2_score;
    }

    public void setRoom_score(int room_score) {
        this.room_score = room_score;
    }

    public void setToast_time(int toast_time) {
        this.toast_time = toast_time;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }
}
