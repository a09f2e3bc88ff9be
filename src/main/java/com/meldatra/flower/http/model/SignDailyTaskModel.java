/*
 * Plain data holder for a sign-in state: two counters, two flags, a list of reward groups and a
 * list of per-day weekly entries. Every field is public and also has a getter and setter, so
 * callers may use either path, and no method validates or derives anything. The nested types link
 * one way only. The outer model owns lists of RewardListVoListBean and WeeklySignVoListBean, and
 * each RewardListVoListBean owns a list of RewardBean.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class SignDailyTaskModel {


    /**
     * greenHandTaskSigned : true
     * rewardListVoList : [{"received":true,"rewardVo":[{"giftId":0,"giftName":"testing 1","rewards":888,"rewardsType":1},{"giftId":0,"giftName":"testing 1","rewards":888,"rewardsType":1}]}]
     * signedDays : 0
     * signedWeekLyDays : 3
     * weekLyRewardsSignEd : true
     * weeklySignVoList : [{"day":1,"giftId":0,"giftName":"testing 1","rewards":888,"rewardsType":1,"taskStatus":200},{"day":2,"giftId":0,"giftName":"testing 2","rewards":888,"rewardsType":1,"taskStatus":0},{"day":3,"giftId":0,"giftName":"testing 3","rewards":888,"rewardsType":1,"taskStatus":0}]
     */
    public boolean greenHandTaskSigned;
    public int signedDays;//连续签到天数
    public int signedWeekLyDays;//周已签到天数
    public boolean weekLyRewardsSignEd;
    /**
     * Reference fields start as null in Java and no getter substitutes an empty list, so code that
     * iterates this or weeklySignVoList must check for null first.
     */
    public List<RewardListVoListBean> rewardListVoList;
    public List<WeeklySignVoListBean> weeklySignVoList;

    public boolean isGreenHandTaskSigned() {
        return greenHandTaskSigned;
    }

    public void setGreenHandTaskSigned(boolean greenHandTaskSigned) {
        this.greenHandTaskSigned = greenHandTaskSigned;
    }

    public int getSignedDays() {
        return signedDays;
    }

    public void setSignedDays(int signedDays) {
        this.signedDays = signedDays;
    }

    public int getSignedWeekLyDays() {
        return signedWeekLyDays;
    }

    public void setSignedWeekLyDays(int signedWeekLyDays) {
        this.signedWeekLyDays = signedWeekLyDays;
    }

    public boolean isWeekLyRewardsSignEd() {
        return weekLyRewardsSignEd;
    }

    public void setWeekLyRewardsSignEd(boolean weekLyRewardsSignEd) {
        this.weekLyRewardsSignEd = weekLyRewardsSignEd;
    }

    public List<RewardListVoListBean> getRewardListVoList() {
        return rewardListVoList;
    }

    public void setRewardListVoList(List<RewardListVoListBean> rewardListVoList) {
        this.rewardListVoList = rewardListVoList;
    }

    public List<WeeklySignVoListBean> getWeeklySignVoList() {
        return weeklySignVoList;
    }

    public void setWeeklySignVoList(List<WeeklySignVoListBean> weeklySignVoList) {
        this.weeklySignVoList = weeklySignVoList;
    }


    /**
     * One reward group. The received flag sits on the group, not on each RewardBean, so every
     * entry in rewardVo shares the one value; the sample shows a group holding two entries.
     */
    public static class RewardListVoListBean {
        /**
         * received : true
         * rewardVo : [{"giftId":0,"giftName":"testing 1","rewards":888,"rewardsType":1},{"giftId":0,"giftName":"testing 1","rewards":888,"rewardsType":1}]
         */

        public boolean received;
        public List<RewardBean> rewardVo;

        public boolean isReceived() {
            return received;
        }

        public void setReceived(boolean received) {
            this.received = received;
        }

        public List<RewardBean> getRewardVo() {
            return rewardVo;
        }

        public void setRewardVo(List<RewardBean> rewardVo) {
            this.rewardVo = rewardVo;
        }
    }

    /**
     * One day of the weekly list. taskStatus is the only per-day state; day, gift and reward
     * fields describe what that day pays and are never changed by anything here.
     */
    public static class WeeklySignVoListBean {
        /**
         * day : 1
         * giftId : 0
         * giftName : testing 1
         * rewards : 888
         * rewardsType : 1
         * taskStatus : 200
         */

        public int day;
        public int giftId;
        public String giftName;
        public int rewards;
        public int rewardsType;
        public int taskStatus;//任务状态(-1表示任务不可领取, 0表示未完成, 100表示已完成,不可领取, 200已经领取奖励)

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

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

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }
    }

    /**
     * Unlike WeeklySignVoListBean, giftId here is a boxed Integer, so it stays null until
     * assigned. describe has no counterpart in the sample block above.
     */
    public static class RewardBean {
        /**
         * giftId : 0
         * giftName : testing 1
         * rewards : 888
         * rewardsType : 1
         */

        public Integer giftId;
        public String giftName;
        public int rewards;
        public int rewardsType;
        public String describe;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        /**
         * Returns null when giftId was never assigned; unboxing that result into an int throws
         * NullPointerException.
         */
        public Integer getGiftId() {
            return giftId;
        }

        /**
         * Takes a primitive int that is autoboxed on assignment, so this setter can never store
         * null; only a direct field write can.
         */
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
