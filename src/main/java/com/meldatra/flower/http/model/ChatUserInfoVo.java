/*
 * Describes one chat user by id with two boolean flags and a VIP type; ChatUserList carries a list
 * of these.
 */
package com.meldatra.flower.http.model;

public class ChatUserInfoVo {


    public boolean hiddenOnlineStatus;
    public boolean likeEachOther;
    public String userId;

    public boolean isHiddenOnlineStatus() {
        return hiddenOnlineStatus;
    }

    public boolean isLikeEachOther() {
        return likeEachOther;
    }

    public String getUserId() {
        return userId;
    }

    public void setHiddenOnlineStatus(boolean hiddenOnlineStatus) {
        this.hiddenOnlineStatus = hiddenOnlineStatus;
    }

    public void setLikeEachOther(boolean likeEachOther) {
        this.likeEachOther = likeEachOther;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Declared after the accessors but initialised to -1 like the other vipType fields, so an
     * unassigned value reads -1 rather than 0.
     */
    public int vipType = -1;

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
