/*
 * Holds one ranked entry: url, giftUrl, msg and tuid strings plus an int rank, each exposed
 * through a getter and setter with no checks.
 */
package com.beltetix.quyouchat.bean;

public class WeekStar {
    private String url;
    private String msg;
    /**
     * Reads 0 until setRank runs; no ordering or range is enforced here.
     */
    private int rank;
    private String giftUrl;
    private String tuid;

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getTuid() {
        return tuid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
