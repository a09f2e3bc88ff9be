/*
 * Wraps one string, and getPlayUrl returns the playInfo field unchanged, which is null until
 * assigned.
 */
package com.meldatra.flower.http.model;

public class VideoStsUrlModel {
    public String playInfo;

    public String getPlayUrl() {
        return playInfo;
    }
}
