/*
 * Holds display data for one entry: user identity, rank, tips, a background type, an honor id and
 * title, a full RoomHonor object and a royal_msg string. Apart from plain accessors, its only
 * logic is toString.
 */
package com.beltetix.quyouchat.bean;

public class RoomIn {
    private int showType;
    private String uid;
    private int rank;
    private String tips;
    private String nickname;
    private int bgType;

    /**
     * honorId and honorTitle sit beside the full honor object. Nothing here keeps them consistent
     * with each other, so each must be set on its own.
     */
    private int honorId;
    private String honorTitle;
    private RoomHonor honor;


    private String royal_msg;

    public int getBgType() {
        return bgType;
    }

    public RoomHonor getHonor() {
        return honor;
    }

    public int getHonorId() {
        return honorId;
    }

    public String getHonorTitle() {
        return honorTitle;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRank() {
        return rank;
    }

    public String getRoyal_msg() {
        return royal_msg;
    }

    public int getShowType() {
        return showType;
    }

    public String getTips() {
        return tips;
    }

    public String getUid() {
        return uid;
    }

    public void setBgType(int bgType) {
        this.bgType = bgType;
    }

    public void setHonor(RoomHonor honor) {
        this.honor = honor;
    }

    public void setHonorId(int honorId) {
        this.honorId = honorId;
    }

    public void setHonorTitle(String honorTitle) {
        this.honorTitle = honorTitle;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRoyal_msg(String royal_msg) {
        this.royal_msg = royal_msg;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Builds a readable dump of the scalar fields, with strings in quotes. honor and royal_msg are
     * left out, so two objects that differ only there print the same. A null string prints as the
     * text null inside quotes, for example uid='null'.
     */
    @Override
    public String toString() {
        return "RoomIn{" +
                "showType=" + showType +
                ", uid='" + uid + '\'' +
                ", rank=" + rank +
                ", tips='" + tips + '\'' +
                ", nickname='" + nickname + '\'' +
                ", bgType=" + bgType +
                ", honorId=" + honorId +
                ", honorTitle='" + honorTitle + '\'' +
                '}';
    }
}
