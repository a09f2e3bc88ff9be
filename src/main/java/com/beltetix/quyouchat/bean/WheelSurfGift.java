/*
 * Holds one gift entry: integer count, giftid and type plus name, pic and tips strings, each
 * stored and returned unchanged.
 */
package com.beltetix.quyouchat.bean;

public class WheelSurfGift {

    /**
     * Reads 0 until setCount runs; negative values are kept as given.
     */
    private int count;
    private int giftid;
    private String name;
    private String pic;
    private String tips;
    /**
     * A bare int; this class gives no meaning to particular values.
     */
    private int type;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGiftid() {
        return giftid;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
