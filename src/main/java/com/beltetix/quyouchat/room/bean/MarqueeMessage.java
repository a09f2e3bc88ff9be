/*
 * Carries one marquee entry: a room id, a type code, a nobility level, a gift id, an Android
 * resource id for the background, and the text to show as a list of RichMessage parts. Values pass
 * only through unchecked getters and setters.
 */
package com.beltetix.quyouchat.room.bean;

import java.util.List;

/**
 * 跑马灯数据封装类
 */
public class MarqueeMessage {
    private String roomid;   //房间id
    private int type;    //跑马灯类型(1：不播放特效 2：播放特效)
    private int nobility_level;   //贵族等级
    private int giftId;  //礼物id
    /**
     * This field is package-private, unlike the others, so classes in this package can read it
     * without the getter. It stays null until setRichText is called.
     */
    List<RichMessage> richText; //消息体
    private int bgResId;
    public int getBgResId() {
        return bgResId;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getNobility_level() {
        return nobility_level;
    }

    public List<RichMessage> getRichText() {
        return richText;
    }

    public String getRoomid() {
        return roomid;
    }

    public int getType() {
        return type;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setNobility_level(int nobility_level) {
        this.nobility_level = nobility_level;
    }

    public void setRichText(List<RichMessage> richText) {
        this.richText = richText;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves out nobility_level, so a logged message does not show it.
     */
    @Override
    public String toString() {
        return "MarqueeMessage{" +
                "roomid='" + roomid + '\'' +
                ", type=" + type +
                ", giftId=" + giftId +
                ", bgResId=" + bgResId +
                ", richText=" + richText +
                '}';
    }
}
