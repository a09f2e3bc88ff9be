/*
 * Carries an update notice (download URL, force flag and message) and implements Parcelable so it
 * can be passed in a Parcel. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them.
 */
package com.meldatra.flower.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新
 */

public class AppUpdateModel implements Parcelable {

    /**
     * The factory Android looks up to rebuild instances from a Parcel.
     */
    public static final Creator<AppUpdateModel> CREATOR = new Creator<AppUpdateModel>() {
        @Override
        public AppUpdateModel createFromParcel(Parcel source) {
            return new AppUpdateModel(source);
        }

        @Override
        public AppUpdateModel[] newArray(int size) {
            return new AppUpdateModel[size];
        }
    };

    public String downloadUrl;
    public boolean force;
    public String updateMsg;

    public AppUpdateModel() {
    }

    public AppUpdateModel(Parcel in) {
        this.downloadUrl = in.readString();
        // force is written as one byte, 1 or 0, and any non-zero byte reads back as true.
        this.force = in.readByte() != 0;
        this.updateMsg = in.readString();
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public boolean isForce() {
        return force;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay downloadUrl, force, updateMsg to match the reading constructor.
        dest.writeString(this.downloadUrl);
        dest.writeByte((byte) (this.force ? 1 : 0));
        dest.writeString(this.updateMsg);
    }
}
