/*
 * Holds a price both as an int and as a _Price, three balances and a charm level, each behind a
 * plain getter and setter.
 */
package com.netease.nim.uikit.bean;

import com.beltetix.quyouchat.bean._Price;

public class RechargeSuccessBean {
    /**
     * price and _price are set independently; nothing keeps the int and the object consistent.
     */
    private int price;
    private _Price _price;
    /**
     * The three balances start at -1, so -1 marks one that was never set. charmLevel and price
     * start at 0 instead.
     */
    private int _mycoin = -1;
    private int _mybean = -1;
    private int _mygold = -1;
    private int charmLevel;

    public int getCharmLevel() {
        return charmLevel;
    }

    public int getPrice() {
        return price;
    }

    public int get_mybean() {
        return _mybean;
    }

    public int get_mycoin() {
        return _mycoin;
    }

    public int get_mygold() {
        return _mygold;
    }

    public _Price get_price() {
        return _price;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void set_mybean(int _mybean) {
        this._mybean = _mybean;
    }

    public void set_mycoin(int _mycoin) {
        this._mycoin = _mycoin;
    }

    public void set_mygold(int _mygold) {
        this._mygold = _mygold;
    }

    public void set_price(_Price _price) {
        this._price = _price;
    }

}
