/*
 * Snapshot of one round's settings and state: two long timing values, a join price, a room id, int
 * counters and flags, and two lists of TurnTableUser. Every field has a getter and setter, and
 * nothing is computed. The accessors for powerPacketDiamond are named getPowerBagPrice and
 * setPowerBagPrice, so a search by field name will not find them.
 */
package com.meldatra.flower.http.model;

import java.util.List;

/*
 * 注释处于转盘：转盘基本信息，
 * */
public class TurnActivityConfigModel {
    /*
     * 注释处于转盘：是否是在派彩期间
     * */

    public long animationRemain;
    /**
     * animationRemain and gameTime are longs while the counters are ints; the code states no unit
     * for either.
     */
    public long gameTime;
    public int joinPrice;
    /**
     * totalJoin is stored on its own and not computed from this list, so the two can disagree if
     * only one is updated.
     */
    public List<TurnTableUser> joinedUsers;
    public int powerPacketDiamond;
    /**
     * Separate list from joinedUsers with the same element type; nothing here copies entries
     * between them.
     */
    public List<TurnTableUser> rewardUsers;
    public int robPacketRemain;
    public int roomId;

    public long turn;
    /*
     * 注释处于转盘：是否已经加入
     * */
    public boolean joinFlag;
    /*
     * 注释处于转盘：参与的玩家人数
     * */
    public int totalJoin;
    /*
     * 注释处于转盘：是否有权限抢红包
     * */
    public boolean robPacketFlag;
    /*
     * 注释处于转盘：中奖的权利
     * */
    public int awardPower;

    public long getAnimationRemain() {
        return this.animationRemain;
    }

    public int getAwardPower() {
        return this.awardPower;
    }

    public long getGameTime() {
        return this.gameTime;
    }

    public int getJoinPrice() {
        return this.joinPrice;
    }

    public List<TurnTableUser> getJoinedUsers() {
        return this.joinedUsers;
    }

    /**
     * Reads powerPacketDiamond; the accessor name differs from the field name.
     */
    public int getPowerBagPrice() {
        return this.powerPacketDiamond;
    }

    public List<TurnTableUser> getRewardUsers() {
        return this.rewardUsers;
    }

    public int getRobPacketRemain() {
        return this.robPacketRemain;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public int getTotalJoin() {
        return this.totalJoin;
    }

    public long getTurn() {
        return this.turn;
    }

    public boolean isJoinFlag() {
        return this.joinFlag;
    }

    public boolean isRobPacketFlag() {
        return this.robPacketFlag;
    }

    public void setAnimationRemain(long animationRemain) {
        this.animationRemain = animationRemain;
    }

    public void setAwardPower(int awardPower) {
        this.awardPower = awardPower;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public void setJoinFlag(boolean joinFlag) {
        this.joinFlag = joinFlag;
    }

    public void setJoinPrice(int joinPrice) {
        this.joinPrice = joinPrice;
    }

    public void setJoinedUsers(List<TurnTableUser> joinedUsers) {
        this.joinedUsers = joinedUsers;
    }

    /**
     * Writes powerPacketDiamond, pairing with getPowerBagPrice.
     */
    public void setPowerBagPrice(int powerPacketDiamond) {
        this.powerPacketDiamond = powerPacketDiamond;
    }

    public void setRewardUsers(List<TurnTableUser> rewardUsers) {
        this.rewardUsers = rewardUsers;
    }

    public void setRobPacketFlag(boolean robPacketFlag) {
        this.robPacketFlag = robPacketFlag;
    }

    public void setRobPacketRemain(int robPacketRemain) {
        this.robPacketRemain = robPacketRemain;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setTotalJoin(int totalJoin) {
        this.totalJoin = totalJoin;
    }

    public void setTurn(long turn) {
        this.turn = turn;
    }
}
