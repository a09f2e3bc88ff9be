/*
 * Records one action with its time in seconds and two names, one for the source and one for the
 * target.
 */
package com.meldatra.flower.http.model;

public class Nodes {

    public long action_time;
    public String source_name;
    public String target_name;

    /**
     * Integer division drops the remainder, so 1500 becomes 1 and 999 becomes 0; setAction_time,
     * unlike this constructor, stores its argument without dividing.
     */
    public Nodes(long action_time, String source_name, String target_name) {
        // milliseconds to seconds
        this.action_time = action_time / 1000;
        this.source_name = source_name;
        this.target_name = target_name;
    }

    public long getAction_time() {
        return action_time;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getTarget_name() {
        return target_name;
    }

    public void setAction_time(long action_time) {
        this.action_time = action_time;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }
}
