/*
 * Carries the settings for a media picker screen and moves them between Android components as a
 * Parcelable. Callers create it with the no-arg constructor, change the defaults through the
 * setters, and pass it on. The framework flattens it with writeToParcel and rebuilds it through
 * CREATOR, which calls the Parcel constructor. The write order and the read order must stay the
 * same, because the parcel holds no field names.
 */
package com.meldatra.flower.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PickConfigModel implements Parcelable {
    public boolean showAlbum = true; // 显示相册
    public int maxCount = 9; // 最多选取图片
    public boolean showCamera; // 是否在列表加入拍照图片
    public int columnNum = 4; // 列表展示的列数
    public int pickType = 1;// 显示内容类型
    /**
     * May be null; a null list makes the parcel round trip and comes back as null, and a non-null
     * list comes back as a new ArrayList.
     */
    public ArrayList<MediaInfo> selectedList;// 已选取的图片
    public boolean needCrop;
    public boolean showOrigin;
    public boolean willInsitSquare = true;
    public String netStepText = "下一步";

    public int getColumnNum() {
        return columnNum;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getNetStepText() {
        return netStepText;
    }

    public int getPickType() {
        return pickType;
    }

    public ArrayList<MediaInfo> getSelectedList() {
        return selectedList;
    }

    public boolean isNeedCrop() {
        return needCrop;
    }

    public boolean isShowAlbum() {
        return showAlbum;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowOrigin() {
        return showOrigin;
    }

    public boolean isWillInsitSquare() {
        return willInsitSquare;
    }

    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    public void setNetStepText(String netStepText) {
        this.netStepText = netStepText;
    }

    public void setPickType(int pickType) {
        this.pickType = pickType;
    }

    public void setSelectedList(ArrayList<MediaInfo> selectedList) {
        this.selectedList = selectedList;
    }

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setShowOrigin(boolean showOrigin) {
        this.showOrigin = showOrigin;
    }

    public void setWillInsitSquare(boolean willInsitSquare) {
        this.willInsitSquare = willInsitSquare;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false. A new field must be
        // written here and read at the same position in the Parcel constructor.
        dest.writeByte(this.showAlbum ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxCount);
        dest.writeByte(this.showCamera ? (byte) 1 : (byte) 0);
        dest.writeInt(this.columnNum);
        dest.writeInt(this.pickType);
        dest.writeByte(this.needCrop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showOrigin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.willInsitSquare ? (byte) 1 : (byte) 0);
        dest.writeString(this.netStepText);
        // Written last; each element is flattened through its own writeToParcel.
        dest.writeTypedList(this.selectedList);
    }

    /**
     * Keeps the field initializers, so a fresh instance shows the album, allows 9 picks, uses 4
     * columns and has willInsitSquare set to true.
     */
    public PickConfigModel() {
    }

    /**
     * Field initializers run first and are then overwritten, so every value here comes from the
     * parcel and none from the defaults.
     */
    public PickConfigModel(Parcel in) {
        // Any nonzero byte reads as true, which matches the 1/0 bytes written in writeToParcel.
        this.showAlbum = in.readByte() != 0;
        this.maxCount = in.readInt();
        this.showCamera = in.readByte() != 0;
        this.columnNum = in.readInt();
        this.pickType = in.readInt();
        this.needCrop = in.readByte() != 0;
        this.showOrigin = in.readByte() != 0;
        this.willInsitSquare = in.readByte() != 0;
        this.netStepText = in.readString();
        // Rebuilds each element with MediaInfo.CREATOR; a list written as null reads back as null.
        this.selectedList = in.createTypedArrayList(MediaInfo.CREATOR);
    }

    public static final Creator<PickConfigModel> CREATOR = new Creator<PickConfigModel>() {
        @Override
        public PickConfigModel createFromParcel(Parcel source) {
            return new PickConfigModel(source);
        }

        @Override
        public PickConfigModel[] newArray(int size) {
            return new PickConfigModel[size];
        }
    };
}
