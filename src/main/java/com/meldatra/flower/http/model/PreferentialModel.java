/*
 * Holds a flag for whether a recharge offer is enabled, plus a nested bean with the offer's
 * amounts, name, id and reward entries. Both classes are plain holders whose public fields also
 * have getters and setters, so a value can be assigned either way.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class PreferentialModel {

    public boolean showPreferential;    //是否开启充值优惠
    /**
     * Can be null whatever showPreferential holds; nothing here ties the flag and the bean
     * together.
     */
    public PreferentialRedBagVoBean preferentialRedBagVo;  //优惠充值实体


    public PreferentialRedBagVoBean getPreferentialRedBagVo() {
        return preferentialRedBagVo;
    }

    public boolean isShowPreferential() {
        return showPreferential;
    }

    public void setPreferentialRedBagVo(PreferentialRedBagVoBean preferentialRedBagVoBean) {
        this.preferentialRedBagVo = preferentialRedBagVoBean;
    }

    public void setShowPreferential(boolean showPreferential) {
        this.showPreferential = showPreferential;
    }

    /**
     * Static nested class, so it can be created without an enclosing PreferentialModel.
     */
    public static class PreferentialRedBagVoBean {

        /**
         * amount and sumDiamonds are separate ints; no code here derives one from the other.
         */
        public int amount;  //优惠价格
        public String name; //优惠名称描述
        public int rechargePreferentialId; //充值优惠Id
        public int sumDiamonds; //优惠充值总价
        /**
         * Reuses the Reward type nested in NewUserAfterVideoChatNotice, and is null until set.
         */
        public List<NewUserAfterVideoChatNotice.Reward> rewardVoList;  //赠送的礼物

        public int getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }

        public int getRechargePreferentialId() {
            return rechargePreferentialId;
        }

        public List<NewUserAfterVideoChatNotice.Reward> getRewardVoList() {
            return rewardVoList;
        }

        public int getSumDiamonds() {
            return sumDiamonds;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRechargePreferentialId(int rechargePreferentialId) {
            this.rechargePreferentialId = rechargePreferentialId;
        }

        public void setRewardVoList(List<NewUserAfterVideoChatNotice.Reward> rewardVoList) {
            this.rewardVoList = rewardVoList;
        }

        public void setSumDiamonds(int sumDiamonds) {
            this.sumDiamonds = sumDiamonds;
        }

    }
}
