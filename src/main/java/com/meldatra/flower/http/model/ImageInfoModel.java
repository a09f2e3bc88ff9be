/*
 * Holds an image's size text, URL and favorite flag, and implements Parcelable so it can be passed
 * between Android components.
 */
package com.meldatra.flower.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfoModel implements Parcelable {

    public String size;
    public String url;
    public boolean isFavorite;

    public ImageInfoModel() {
    }

    public ImageInfoModel(String size, String url) {
        this.size = size;
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.size);
        dest.writeString(this.url);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to create typed arrays of them.
     */
    public static final Creator<ImageInfoModel> CREATOR = new Creator<ImageInfoModel>() {
        @Override
        public ImageInfoModel createFromParcel(Parcel source) {
            return new ImageInfoModel(source);
        }

        @Override
        public ImageInfoModel[] newArray(int size) {
            return new ImageInfoModel[size];
        }
    };

    /**
     * Reads the fields back in the order writeToParcel wrote them; any nonzero byte becomes true.
     */
    public ImageInfoModel(Parcel in) {
        this.size = in.readString();
        this.url = in.readString();
        this.isFavorite = in.readByte() != 0;
    }
}
