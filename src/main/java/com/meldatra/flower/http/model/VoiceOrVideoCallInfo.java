/*
 * Describes one voice or video call through a type code, a connected flag, a detail code and a
 * duration, and lets it travel inside an Android Parcel. writeToParcel and the Parcel constructor
 * must handle the four fields in the same order: int, byte, int, long. CREATOR calls that
 * constructor when the platform rebuilds an instance, and sizes arrays for it.
 */
package com.meldatra.flower.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceOrVideoCallInfo implements Parcelable {
    public int callType;

    public boolean isConnect;

    public int detail;

    public long duration;

    public VoiceOrVideoCallInfo() {}

    public VoiceOrVideoCallInfo(int callType, boolean isConnect, int detail, long duration) {
        this.callType = callType;
        this.isConnect = isConnect;
        this.detail = detail;
        this.duration = duration;
    }

    /**
     * Reads in exactly the order writeToParcel writes, and any byte other than 0 counts as
     * connected.
     */
    public VoiceOrVideoCallInfo(Parcel in) {
        callType = in.readInt();
        isConnect = in.readByte() != 0;
        detail = in.readInt();
        duration = in.readLong();
    }

    public static final Creator<VoiceOrVideoCallInfo> CREATOR = new Creator<VoiceOrVideoCallInfo>() {
        @Override
        public VoiceOrVideoCallInfo createFromParcel(Parcel in) {
            return new VoiceOrVideoCallInfo(in);
        }

        @Override
        public VoiceOrVideoCallInfo[] newArray(int size) {
            return new VoiceOrVideoCallInfo[size];
        }
    };

    public int getCallType() {
        return callType;
    }

    public int getDetail() {
        return detail;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public void setDetail(int detail) {
        this.detail = detail;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(callType);
        // The boolean is written as a byte: 1 for true and 0 for false.
        dest.writeByte((byte) (isConnect ? 1 : 0));
        dest.writeInt(detail);
        dest.writeLong(duration);
    }

}
