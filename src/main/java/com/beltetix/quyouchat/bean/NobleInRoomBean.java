/*
 * Pairs a nickname and a nobleUrl string with an int noble value through plain getters and
 * setters; noble reads 0 until setNoble is called.
 */
package com.beltetix.quyouchat.bean;

public class NobleInRoomBean {

    private String nickName;
    private String nobleUrl;

    private int noble;

    public String getNickName() {
        return nickName;
    }

    public int getNoble() {
        return noble;
    }

    public String getNobleUrl() {
        return nobleUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNoble(int noble) {
        this.noble = noble;
    }

    public void setNobleUrl(String nobleUrl) {
        this.nobleUrl = nobleUrl;
    }
}
