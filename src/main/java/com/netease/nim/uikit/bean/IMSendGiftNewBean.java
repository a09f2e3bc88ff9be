/*
 * Holds the data carried by IMSendGiftNewResponse: two identifiers, a count, a multiple, coin
 * amounts, levels and a _Price. Each field sits behind a plain getter and setter, with no checks
 * or derived values.
 */
package com.netease.nim.uikit.bean;

import com.beltetix.quyouchat.bean._Price;

public class IMSendGiftNewBean {
    /**
     * The int fields default to 0, unlike the -1 defaults in RechargeSuccessBean, so a zero here
     * cannot be told apart from a value that was never set.
     */
    private int charmLevel;
    /**
     * giftID is a String while id is an int. They are set separately, and nothing keeps them in
     * step.
     */
    private String giftID;
    private int id;
    private int isim;
    /**
     * Stays null until set_price is called.
     */
    private _Price _price;
    private int multiple;
    /**
     * _mycoin, reduceCoin and winCoin are stored as given; no method here derives one from
     * another.
     */
    private int _mycoin;
    private int _num;
    private int reduceCoin;
    private int sweetLevel;
    private int wealthLevel;
    private int winCoin;
    private int beanNum;

    public int getBeanNum() {
        return beanNum;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getGiftID() {
        return giftID;
    }

    public int getId() {
        return id;
    }

    public int getIsim() {
        return isim;
    }

    public int getMultiple() {
        return multiple;
    }

    public int getReduceCoin() {
        return reduceCoin;
    }

    public int getSweetLevel() {
        return sweetLevel;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public int getWinCoin() {
        return winCoin;
    }

    public int get_mycoin() {
        return _mycoin;
    }

    public int get_num() {
        return _num;
    }

    public _Price get_price() {
        return _price;
    }

    public void setBeanNum(int beanNum) {
        this.beanNum = beanNum;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setGiftID(String giftID) {
        this.giftID = giftID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsim(int isim) {
        this.isim = isim;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setReduceCoin(int reduceCoin) {
        this.reduceCoin = reduceCoin;
    }

    public void setSweetLevel(int sweetLevel) {
        this.sweetLevel = sweetLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public void setWinCoin(int winCoin) {
        this.winCoin = winCoin;
    }

    public void set_mycoin(int _mycoin) {
        this._mycoin = _mycoin;
    }

    public void set_num(int _num) {
        this._num = _num;
    }

    public void set_price(_Price _price) {
        this._price = _price;
    }
}
