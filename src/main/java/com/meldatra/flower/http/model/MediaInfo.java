/*
 * Describes one media item by path, MIME type, folder, duration, a date value, size and a
 * selection flag, and implements Parcelable for passing between Android components. Equality and
 * hash code depend on the path alone, so two items with the same path count as equal even when
 * their other fields differ. Collections such as sets or lists can therefore find an item by its
 * path.
 */
package com.meldatra.flower.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class MediaInfo implements Parcelable {

    public String path;
    public String mime;
    public Integer folderId;
    public String folderName;
    public long duration;
    public long dateToken;
    public long size;
    public boolean isSelected;

    /**
     * Returns false for null or other types, since instanceof is false for null; otherwise
     * compares the two paths by calling equals on the other item's path.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof MediaInfo)){
            return false;
        }
        MediaInfo otherMediaInfo = (MediaInfo) obj;

        return otherMediaInfo.getPath().equals(getPath());
    }

    /**
     * Hashes the path alone to match equals, and uses 0 when the path is null.
     */
    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }


    public long getDateToken() {
        return dateToken;
    }

    public long getDuration() {
        return duration;
    }

    public Integer getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getMime() {
        return mime;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDateToken(long dateToken) {
        this.dateToken = dateToken;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "MediaInfo{" +
                "path='" + path + '\'' +
                ", mime='" + mime + '\'' +
                ", folderId=" + folderId +
                ", folderName='" + folderName + '\'' +
                ", duration=" + duration +
                ", dateToken=" + dateToken +
                ", size=" + size +
                ", isSelected=" + isSelected +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order; folderId goes through writeValue so a null Integer
     * survives the round trip, which writeInt could not carry.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.mime);
        dest.writeValue(this.folderId);
        dest.writeString(this.folderName);
        dest.writeLong(this.duration);
        dest.writeLong(this.dateToken);
        dest.writeLong(this.size);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public MediaInfo() {
    }

    /**
     * Lets Android rebuild MediaInfo objects from a Parcel and allocate arrays of them.
     */
    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel source) {
            return new MediaInfo(source);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes, and changing either side alone would shift
     * every later field. folderId is read back with readValue and cast to Integer, giving null if
     * null was written.
     */
    public MediaInfo(Parcel in) {
        this.path = in.readString();
        this.mime = in.readString();
        this.folderId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.folderName = in.readString();
        this.duration = in.readLong();
        this.dateToken = in.readLong();
        this.size = in.readLong();
        this.isSelected = in.readByte() != 0;
    }
}
