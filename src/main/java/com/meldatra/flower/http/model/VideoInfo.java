package com.meldatra.flower.http.model;

/**
 * A video: its file (or address), its cover image and its length in seconds.
 */
public class VideoInfo {
    public String path;
    public String album;
    public long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAlbum() {
        return album;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
