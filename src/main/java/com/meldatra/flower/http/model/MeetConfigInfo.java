/*
 * Holds configuration values for the meet feature: a list of message strings, a countdown, intro,
 * icon and name texts, free video and voice minute counts, and a list refresh time. Every number
 * is boxed, so each may be null when the value is absent, and callers that unbox them need a null
 * check first.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class MeetConfigInfo {


    public List<String> msgList;
    /**
     * Integer rather than int, so the getter can return null; assigning that null to an int throws
     * NullPointerException.
     */
    public Integer countDown;
    public String intro;
    public String icon;
    public String name;
    public Integer freeVideoMinutes;
    public Integer freeVoiceMinutes;
    public Long refreshListTime;

    public Integer getCountDown() {
        return countDown;
    }

    public Integer getFreeVideoMinutes() {
        return freeVideoMinutes;
    }

    public Integer getFreeVoiceMinutes() {
        return freeVoiceMinutes;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getMsgList() {
        return msgList;
    }

    public String getName() {
        return name;
    }

    public Long getRefreshListTime() {
        return refreshListTime;
    }

    public void setCountDown(Integer countDown) {
        this.countDown = countDown;
    }

    public void setFreeVideoMinutes(Integer freeVideoMinutes) {
        this.freeVideoMinutes = freeVideoMinutes;
    }

    public void setFreeVoiceMinutes(Integer freeVoiceMinutes) {
        this.freeVoiceMinutes = freeVoiceMinutes;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMsgList(List<String> msgList) {
        this.msgList = msgList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefreshListTime(Long refreshListTime) {
        this.refreshListTime = refreshListTime;
    }
}
