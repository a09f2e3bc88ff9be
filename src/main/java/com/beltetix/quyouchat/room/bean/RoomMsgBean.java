/*
 * Holds one room message. It has user fields (uid, nickname, name color, avatar, sex, levels,
 * honors), message content (msg, gift id, blind-box gift list, win coin count) and a RoomMsgType.
 * It implements MultiItemEntity from the BaseRecyclerViewAdapterHelper library, so a multi-type
 * list adapter asks getItemType which row layout to use. Everything besides getItemType is getters
 * and setters with no validation.
 */
package com.beltetix.quyouchat.room.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.beltetix.quyouchat.bean.GiftInfo;
import com.beltetix.quyouchat.bean.HonorRoom;
import com.beltetix.quyouchat.live.core.RoomMsgType;

import java.util.List;

public class RoomMsgBean implements MultiItemEntity {
    private String appface;
    /**
     * The blindBoxGift and honor lists are stored and returned as the same references the setters
     * receive, so callers share one list with this bean.
     */
    private List<GiftInfo> blindBoxGift;
    private int costlevel;
    private int giftId;
    private List<HonorRoom> honor;
    private int level;
    /**
     * The getter is isMaster() and the setter is setMaster(); the flag is false until it is set.
     */
    private boolean isMaster;
    private String msg;
    private int mystery;
    private String nickname;
    private String nicknameColor;
    private int noblelevel;
    //房间收礼贵族等级
    private int rcostlevel;
    private HonorRoom room;
    private int sex;
    /**
     * Stays null until setType is called; getItemType then returns 0.
     */
    private RoomMsgType type;
    private String uid;
    private long winCoin;//中奖金币数量

    /**
     * Returns 1 for Share, RedBagSended and WheelSurfBao, which share the bubble row. It returns 0
     * for every other type, including a null type, since the == comparisons never throw. A new
     * type that needs the bubble must be added to this condition; 0 and 1 are the only values this
     * bean produces.
     */
    @Override
    public int getItemType() {      //返回类型
        if (type == RoomMsgType.Share || type == RoomMsgType.RedBagSended || type == RoomMsgType.WheelSurfBao) {     //气泡显示
          //分享，红包，转盘砸包都是同样的气泡
            return 1;
        } else {    //非气泡显示
            return 0;
        }
    }


    public String getAppface() {
        return appface;
    }

    public List<GiftInfo> getBlindBoxGift() {
        return blindBoxGift;
    }

    public int getCostlevel() {
        return costlevel;
    }

    public int getGiftId() {
        return giftId;
    }

    public List<HonorRoom> getHonor() {
        return honor;
    }


    public int getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }

    public int getMystery() {
        return mystery;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNicknameColor() {
        return nicknameColor;
    }

    public int getNoblelevel() {
        return noblelevel;
    }

    public int getRcostlevel() {
        return rcostlevel;
    }

    public HonorRoom getRoom() {
        return room;
    }

    public int getSex() {
        return sex;
    }

    public RoomMsgType getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public long getWinCoin() {
        return winCoin;
    }

    public void setAppface(String appface) {
        this.appface = appface;
    }

    public void setBlindBoxGift(List<GiftInfo> blindBoxGift) {
        this.blindBoxGift = blindBoxGift;
    }

    public void setCostlevel(int costlevel) {
        this.costlevel = costlevel;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setHonor(List<HonorRoom> honor) {
        this.honor = honor;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMystery(int mystery) {
        this.mystery = mystery;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameColor(String nicknameColor) {
        this.nicknameColor = nicknameColor;
    }

    public void setNoblelevel(int noblelevel) {
        this.noblelevel = noblelevel;
    }

    public void setRcostlevel(int rcostlevel) {
        this.rcostlevel = rcostlevel;
    }

    public void setRoom(HonorRoom room) {
        this.room = room;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setType(RoomMsgType type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWinCoin(long winCoin) {
        this.winCoin = winCoin;
    }

}
