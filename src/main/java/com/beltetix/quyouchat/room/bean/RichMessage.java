/*
 * One piece of rich text with a type, a content string and a color string, made Parcelable so it
 * can travel inside an Android Bundle or Intent. writeToParcel writes the three strings, and the
 * Parcel constructor reads them back in the same order. CREATOR is the static factory Android
 * looks up to rebuild instances and arrays.
 */
package com.beltetix.quyouchat.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息体
 */
public class RichMessage implements Parcelable {
    private String type;
    private String content;
    private String color;

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RichMessage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (type, content, color) must match the reads in RichMessage(Parcel). Changing
     * one side alone scrambles the fields on the receiving end.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.color);
    }

    protected RichMessage(Parcel in) {
        this.type = in.readString();
        this.content = in.readString();
        this.color = in.readString();
    }

    public static final Parcelable.Creator<RichMessage> CREATOR = new Parcelable.Creator<RichMessage>() {
        @Override
        public RichMessage createFromParcel(Parcel source) {
            return new RichMessage(source);
        }

        @Override
        public RichMessage[] newArray(int size) {
            return new RichMessage[size];
        }
    };
}
