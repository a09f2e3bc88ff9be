/*
 * Describes one VIP recharge option with its id, name, type, day count, amount and origin amount.
 */
package com.meldatra.flower.http.model;

public class RechargeVipVoListModel {

    /**
     * amount and originAmount are separate ints, and nothing here computes a discount; a caller
     * comparing, say, 30 against 45 must do the subtraction itself.
     */
    public int amount;
    /**
     * Stored as given; nothing here checks that it is positive.
     */
    public int dayNum;
    public int originAmount;
    public int rechargeVipId;
    public String vipName;
    public int vipType;

    public int getAmount() {
        return amount;
    }

    public int getDayNum() {
        return dayNum;
    }

    public int getOriginAmount() {
        return originAmount;
    }

    public int getRechargeVipId() {
        return rechargeVipId;
    }

    public String getVipName() {
        return vipName;
    }

    public int getVipType() {
        return vipType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setOriginAmount(int originAmount) {
        this.originAmount = originAmount;
    }

    public void setRechargeVipId(int rechargeVipId) {
        this.rechargeVipId = rechargeVipId;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
