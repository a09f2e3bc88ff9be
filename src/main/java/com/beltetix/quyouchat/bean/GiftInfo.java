/*
 * GiftInfo is a plain holder for one gift event. It stores the gift name, count and id, an effect
 * type with a file URL and a checksum string, an image URL, a time value, an accepted flag, the
 * sender and receiver avatars, and a JSON file name. Every accessor reads or writes its field
 * directly with no checks, so unset strings are null and unset numbers are 0. Unlike Gift, it does
 * not implement Serializable.
 */
package com.beltetix.quyouchat.bean;

public class GiftInfo {
    private String giftName;
    private int giftNum;
    private int giftId;
    private int effect_type;//特效类型
    private String file_url;
    private String file_md5;
    private String giftUrl;
    /**
     * Stored as the int it is given; the class applies no unit or range.
     */
    private int giftTime;
    /**
     * The getter is isAccept() and the setter is setAccept(), so JavaBeans introspection sees a
     * boolean property named accept, not isAccept.
     */
    private boolean isAccept;
    private String fromAppface;
    private String toAppface;

    private String giftNumJsonFileName;

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public int getEffect_type() {
        return effect_type;
    }

    public void setEffect_type(int effect_type) {
        this.effect_type = effect_type;
    }

    public String getGiftNumJsonFileName() {
        return giftNumJsonFileName;
    }

    public void setGiftNumJsonFileName(String giftNumJsonFileName) {
        this.giftNumJsonFileName = giftNumJsonFileName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public int getGiftTime() {
        return giftTime;
    }

    public void setGiftTime(int giftTime) {
        this.giftTime = giftTime;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public void setAccept(boolean accept) {
        isAccept = accept;
    }

    public String getFromAppface() {
        return fromAppface;
    }

    public void setFromAppface(String fromAppface) {
        this.fromAppface = fromAppface;
    }

    public String getToAppface() {
        return toAppface;
    }

    public void setToAppface(String toAppface) {
        this.toAppface = toAppface;
    }
}
