package com.beltetix.quyouchat.bean;

import java.io.Serializable;

/**
 * A greeting or auto reply: type 1 is text (msg is the text), otherwise voice (msg is the audio
 * URL, duration in ms). state 1 is approved, 0 under review.
 */
public class AutoReply implements Serializable {
    private String id;
    private String msg;
    private int type;
    private int state;
    private int duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDuration() {
        return duration;
    }
}
