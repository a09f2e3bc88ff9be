/*
 * Data holder for a list of reward groups plus a today-signed flag and a total amount. Its shape
 * parallels the reward-group part of SignDailyTaskModel but uses its own nested types. Each
 * RewardListVo holds one received flag and a list of RewardVo entries. All fields are public with
 * matching getters and setters, and nothing is computed.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class SignListModel {

    /**
     * rewardListVoList : [{"received":false,"rewardVo":[{"giftId":0,"giftName":"101","rewards":200,"rewardsType":1},{"giftId":0,"giftName":"","rewards":200,"rewardsType":0},{"giftId":0,"giftName":"","rewards":30,"rewardsType":2},{"giftId":0,"giftName":"","rewards":200,"rewardsType":3}]},{"received":false,"rewardVo":[{"giftId":0,"giftName":"","rewards":220,"rewardsType":0},{"giftId":0,"giftName":"","rewards":230,"rewardsType":2},{"giftId":0,"giftName":"","rewards":200,"rewardsType":3}]},{"received":false,"rewardVo":[{"giftId":0,"giftName":"","rewards":200,"rewardsType":0},{"giftId":0,"giftName":"","rewards":200,"rewardsType":2},{"giftId":0,"giftName":"","rewards":240,"rewardsType":3}]},{"received":false,"rewardVo":[{"giftId":0,"giftName":"","rewards":200,"rewardsType":0},{"giftId":0,"giftName":"","rewards":250,"rewardsType":2},{"giftId":0,"giftName":"","rewards":200,"rewardsType":3}]},{"received":false,"rewardVo":[{"giftId":0,"giftName":"","rewards":260,"rewardsType":0},{"giftId":0,"giftName":"","rewards":200,"rewardsType":2},{"giftId":0,"giftName":"","rewards":200,"rewardsType":3}]},{"received":false,"rewardVo":[{"giftId":0,"giftName":"","rewards":200,"rewardsType":0},{"giftId":0,"giftName":"","rewards":200,"rewardsType":2},{"giftId":0,"giftName":"","rewards":270,"rewardsType":3}]},{"received":false,"rewardVo":[{"giftId":0,"giftName":"","rewards":280,"rewardsType":0},{"giftId":0,"giftName":"","rewards":200,"rewardsType":2},{"giftId":0,"giftName":"","rewards":200,"rewardsType":3}]}]
     * todaySigned : false
     */

    public boolean todaySigned;
    /**
     * The sample lists seven groups with three or four entries each, but the code fixes no count;
     * the list stays null until assigned.
     */
    public List<RewardListVo> rewardListVoList;
    /**
     * totalMoney does not appear in the sample block; as a primitive int it reads 0 until set.
     */
    public int totalMoney;

    public List<RewardListVo> getRewardListVoList() {
        return rewardListVoList;
    }

    public void setRewardListVoList(List<RewardListVo> rewardListVoList) {
        this.rewardListVoList = rewardListVoList;
    }

    public boolean isTodaySigned() {
        return todaySigned;
    }

    public void setTodaySigned(boolean todaySigned) {
        this.todaySigned = todaySigned;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * One group in rewardListVoList. received belongs to the group, so all RewardVo items inside
     * it share a single claimed state.
     */
    public static class RewardListVo {
        /**
         * received : false
         * rewardVo : [{"giftId":0,"giftName":"101","rewards":200,"rewardsType":1},{"giftId":0,"giftName":"","rewards":200,"rewardsType":0},{"giftId":0,"giftName":"","rewards":30,"rewardsType":2},{"giftId":0,"giftName":"","rewards":200,"rewardsType":3}]
         */

        public boolean received;
        public List<RewardVo> rewardVo;

        public boolean isReceived() {
            return received;
        }

        public void setReceived(boolean received) {
            this.received = received;
        }

        public List<RewardVo> getRewardVo() {
            return rewardVo;
        }

        public void setRewardVo(List<RewardVo> rewardVo) {
            this.rewardVo = rewardVo;
        }

        /**
         * Declared inside RewardListVo rather than beside it, so outside code names it
         * SignListModel.RewardListVo.RewardVo. giftId is a primitive int here and reads 0 when
         * unset, unlike the Integer in SignDailyTaskModel.RewardBean.
         */
        public static class RewardVo {
            /**
             * giftId : 0
             * giftName : 101
             * rewards : 200
             * rewardsType : 1
             */

            public int giftId;
            public String giftName;
            public int rewards;
            public int rewardsType;

            public int getGiftId() {
                return giftId;
            }

            public void setGiftId(int giftId) {
                this.giftId = giftId;
            }

            public String getGiftName() {
                return giftName;
            }

            public void setGiftName(String giftName) {
                this.giftName = giftName;
            }

            public int getRewards() {
                return rewards;
            }

            public void setRewards(int rewards) {
                this.rewards = rewards;
            }

            public int getRewardsType() {
                return rewardsType;
            }

            public void setRewardsType(int rewardsType) {
                this.rewardsType = rewardsType;
            }
        }
    }
}
