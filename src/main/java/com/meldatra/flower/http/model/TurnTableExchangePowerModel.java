/*
 * Value object for one user's power-exchange message, built through a four-argument constructor
 * and changeable afterwards through setters. No no-argument constructor is declared, so creating
 * one with new requires all four values.
 */
package com.meldatra.flower.http.model;

/*
 * 注释处于转盘：用户交换权利的消息
 * */
public class TurnTableExchangePowerModel {

    public int luckBagNum;
    public String name; //用户的名字
    public int powerNum; //用户的权利
    public String userId;

    /**
     * Parameter order is userId, name, powerNum, luckBagNum, not the field declaration order.
     * Swapping the two ints or the two Strings still compiles.
     */
    public TurnTableExchangePowerModel(String userId, String name, int powerNum, int luckBagNum) {
        this.userId = userId;
        this.name = name;
        this.powerNum = powerNum;
        this.luckBagNum = luckBagNum;
    }

    public int getLuckBagNum() {
        return this.luckBagNum;
    }

    public String getName() {
        return this.name;
    }

    public int getPowerNum() {
        return this.powerNum;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setLuckBagNum(int luckBagNum) {
        this.luckBagNum = luckBagNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPowerNum(int powerNum) {
        this.powerNum = powerNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
