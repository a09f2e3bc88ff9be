/*
 * Bundles three int counters and a VIP flag with a list of RechargeVipVoListModel entries; every
 * member is a public field with plain accessors.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class ChatUpInfo {


    /**
     * baseFreeChatTime, costDiamonds and remainFreeChatUpTimes are plain ints with no checks, so
     * zero or negative values pass through unchanged.
     */
    public int baseFreeChatTime;
    public int costDiamonds;
    public int remainFreeChatUpTimes;
    public boolean vip;
    /**
     * Stays null until assigned, so callers that iterate it need to handle null.
     */
    public List<RechargeVipVoListModel> rechargeVipVoList;

    public int getBaseFreeChatTime() {
        return baseFreeChatTime;
    }

    public void setBaseFreeChatTime(int baseFreeChatTime) {
        this.baseFreeChatTime = baseFreeChatTime;
    }

    public int getCostDiamonds() {
        return costDiamonds;
    }

    public void setCostDiamonds(int costDiamonds) {
        this.costDiamonds = costDiamonds;
    }


    public int getRemainFreeChatUpTimes() {
        return remainFreeChatUpTimes;
    }

    public void setRemainFreeChatUpTimes(int remainFreeChatUpTimes) {
        this.remainFreeChatUpTimes = remainFreeChatUpTimes;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }



    public List<RechargeVipVoListModel> getRechargeVipVoList() {
        return rechargeVipVoList;
    }

    public void setRechargeVipVoList(List<RechargeVipVoListModel> rechargeVipVoList) {
        this.rechargeVipVoList = rechargeVipVoList;
    }


}
