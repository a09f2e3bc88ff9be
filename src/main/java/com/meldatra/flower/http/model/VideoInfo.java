/*
 * Carries a video's path, album and duration between components as a Parcelable. writeToParcel
 * writes the three fields, and CREATOR rebuilds the object through the Parcel constructor.
 */
package com.meldatra.flower.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video: its file (or address), its cover image and its length.
 */
public class VideoInfo implements Parcelable {
    public String path;
    public String album;
    public long duration;

    public VideoInfo() {
    }

    /**
     * Reads in the exact order writeToParcel writes: path, album, then duration. Changing one side
     * alone would misread every field.
     */
    protected VideoInfo(Parcel in) {
        path = in.readString();
        album = in.readString();
        duration = in.readLong();
    }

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(album);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
