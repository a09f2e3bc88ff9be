/*
 * MyItemParent subclass carrying three ints, bean, coin and gold, plus one MyCashResponse.MyCash
 * value, all set and read without checks.
 */
package com.beltetix.quyouchat.bean.recyclerview.my;

import com.beltetix.quyouchat.bean.http.MyCashResponse;

public class MyItemText extends MyItemParent{
    /**
     * These ints default to 0 and take any value, with no range check.
     */
    private int bean;
    private int coin;
    private int gold;

    public int getBean() {
        return bean;
    }

    public int getCoin() {
        return coin;
    }

    public MyCashResponse.MyCash getGirlCash() {
        return girlCash;
    }

    /**
     * Declared after its getter, which Java allows; null until setGirlCash runs.
     */
    private MyCashResponse.MyCash girlCash;

    public int getGold() {
        return gold;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setGirlCash(MyCashResponse.MyCash girlCash) {
        this.girlCash = girlCash;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
