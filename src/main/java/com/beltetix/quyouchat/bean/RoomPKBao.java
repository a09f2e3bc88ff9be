package com.beltetix.quyouchat.bean;

/**
 * Holds a content string and a toast_content string with two int timings, left_time and
 * toast_time, through plain accessors. The ints read 0 until set, which callers cannot tell apart
 * from an explicit zero.
 */
public class RoomPKBao {

    private String content;
    private int left_time;
    private String toast_content;
    private int toast_time;

    public String getContent() {
        return content;
    }

    public int getLeft_time() {
        return left_time;
    }

    public String getToast_content() {
        return toast_content;
    }

    public int getToast_time() {
        return toast_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeft_time(int left_time) {
        this.left_time = left_time;
    }

    public void setToast_content(String toast_content) {
        this.toast_content = toast_content;
    }

    public void setToast_time(int toast_time) {
        this.toast_time = toast_time;
    }
}
