/*
 * Pairs an int user id with a long showTime; both are read and written directly and are 0 until
 * set.
 */
package com.beltetix.quyouchat.bean;

public class LiveFollowTipsBean {
    private int uid;
    private long showTime;

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
