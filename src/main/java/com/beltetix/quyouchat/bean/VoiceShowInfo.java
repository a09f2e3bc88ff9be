/*
 * Serializable holder for a url with a long duration, an int play count and an int state, each set
 * and read back unchanged. No serialVersionUID is declared, so the runtime derives one from the
 * class shape and changing the fields changes it.
 */
package com.beltetix.quyouchat.bean;

import java.io.Serializable;

public class VoiceShowInfo implements Serializable {
    private int plays;
    private String url;
    private long duration;
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int recordState) {
        this.state = recordState;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPlays() {
        return plays;
    }

    public void setPlays(int plays) {
        this.plays = plays;
    }

    public String getUrl() {
        return url;
    }

}
