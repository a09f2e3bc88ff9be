/*
 * Carries a notice for a user with an alert type and two reward lists, one for now and one labeled
 * for tomorrow, each made of nested Reward entries. Both lists stay null until set, and nothing
 * here keeps them in step.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class NewUserAfterVideoChatNotice {

    public int alertType;
    public String userId;

    public List<Reward> rewardsList;
    public List<Reward> tomorrowRewardsList;


    public int getAlertType() {
        return alertType;
    }

    public List<Reward> getRewardsList() {
        return rewardsList;
    }

    public List<Reward> getTomorrowRewardsList() {
        return tomorrowRewardsList;
    }

    public String getUserId() {
        return userId;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public void setRewardsList(List<Reward> rewardsList) {
        this.rewardsList = rewardsList;
    }

    public void setTomorrowRewardsList(List<Reward> tomorrowRewardsList) {
        this.tomorrowRewardsList = tomorrowRewardsList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * One reward entry: a numeric type, an int amount, an optional gift id and name, and a
     * description text. All five come in through the single constructor and can be replaced later.
     */
    public static class Reward{

        public int rewardsType;
        public int rewards;
        /**
         * Boxed so it can hold null; getGiftId returns it without unboxing, so callers see null as
         * is.
         */
        public Integer giftId;
        public String giftName;
        public String describe;

        /**
         * Stores the arguments as given, with no checks on type, amount or null values.
         */
        public Reward(int rewardsType, int rewards, Integer giftId, String giftName, String describe) {
            this.rewardsType = rewardsType;
            this.rewards = rewards;
            this.giftId = giftId;
            this.giftName = giftName;
            this.describe = describe;
        }


        public String getDescribe() {
            return describe;
        }

        public Integer getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getRewards() {
            return rewards;
        }

        public int getRewardsType() {
            return rewardsType;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setGiftId(Integer giftId) {
            this.giftId = giftId;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setRewards(int rewards) {
            this.rewards = rewards;
        }

        public void setRewardsType(int rewardsType) {
            this.rewardsType = rewardsType;
        }
    }
}
