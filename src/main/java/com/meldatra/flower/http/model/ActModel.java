/*
 * Holds an entry's cmd, name, icon, and start and end times as longs. It has getters only, so the
 * public fields are set directly.
 */
package com.meldatra.flower.http.model;

public class ActModel {

    public String cmd;
    public String actName;
    public long endTime;
    public long startTime;
    public String actIcon;

    public String getActIcon() {
        return actIcon;
    }

    public String getActName() {
        return actName;
    }

    public String getCmd() {
        return cmd;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
