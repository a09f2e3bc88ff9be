/*
 * Reports overtime data: a current count with its limit, an hour limit kept as text, a remaining
 * time as a long and a flag to stop assignment. It is filled only through setters or field access.
 */
package com.meldatra.flower.http.model;

public class MeetOverTimeInfo {

    /**
     * Kept as a String, unlike the int count fields, so the hour limit is not parsed here.
     */
    public String overTimeHourLimit;
    public int overTimeNum;
    public int overTimeNumLimit;
    public long remainderTime;
    public boolean stopAssign;

    public String getOverTimeHourLimit() {
        return overTimeHourLimit;
    }

    public int getOverTimeNum() {
        return overTimeNum;
    }

    public int getOverTimeNumLimit() {
        return overTimeNumLimit;
    }

    public long getRemainderTime() {
        return remainderTime;
    }

    public boolean isStopAssign() {
        return stopAssign;
    }

    public void setOverTimeHourLimit(String overTimeHourLimit) {
        this.overTimeHourLimit = overTimeHourLimit;
    }

    public void setOverTimeNum(int overTimeNum) {
        this.overTimeNum = overTimeNum;
    }

    public void setOverTimeNumLimit(int overTimeNumLimit) {
        this.overTimeNumLimit = overTimeNumLimit;
    }

    public void setRemainderTime(long remainderTime) {
        this.remainderTime = remainderTime;
    }

    public void setStopAssign(boolean stopAssign) {
        this.stopAssign = stopAssign;
    }
}
