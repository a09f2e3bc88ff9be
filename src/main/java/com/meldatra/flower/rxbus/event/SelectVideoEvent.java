package com.meldatra.flower.rxbus.event;

import com.meldatra.flower.http.model.VideoInfo;

/**
 * Carries a chosen video and its cover path together. Neither value is checked, so either may be
 * null.
 */
public class SelectVideoEvent {
    public VideoInfo videoInfo;
    public String coverPath;

    public SelectVideoEvent(VideoInfo videoInfo, String coverPath) {
        this.videoInfo = videoInfo;
        this.coverPath = coverPath;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
