/*
 * Gift is a serializable bean for one gift entry, holding display fields (background, coin amount,
 * color, image URL, name, unit name), type codes, a description object, a count and a checked
 * flag. Its only logic is in getGiftid, which reconciles two id fields, giftid and giftId, that
 * are filled by separate setters.
 */
package com.beltetix.quyouchat.bean;

import java.io.Serializable;

public class Gift implements Serializable {

    private int bg;
    private int coin;
    private String color;
    private String giftUrl;
    private int giftid;
    private String name;
    private int operating_type;
    private int type;
    private String unit_name;
    private ExtDescription describe;
    private int effect;
    /**
     * Has a setter but no getter of its own, so its value is read only through the fallback in
     * getGiftid.
     */
    private int giftId;
    private int giftNum;

    /**
     * Not derived from the other fields; as a non-transient field it is written along with the
     * rest when the object is serialized.
     */
    private boolean checked;

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    // falls back to giftId when giftid is not set
    public int getGiftid() {
        // With giftid 0 and giftId 15 this returns 15, and a negative giftid also falls through to
        // giftId. With giftid 7 it returns 7 whatever giftId holds. If both are 0 the result is 0.
        return giftid <= 0 ? giftId : giftid;
    }

    public void setGiftid(int giftid) {
        this.giftid = giftid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOperating_type() {
        return operating_type;
    }

    public void setOperating_type(int operating_type) {
        this.operating_type = operating_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public ExtDescription getDescribe() {
        return describe;
    }

    public void setDescribe(ExtDescription describe) {
        this.describe = describe;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
