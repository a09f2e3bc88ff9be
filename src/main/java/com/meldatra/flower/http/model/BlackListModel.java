/*
 * Holds one page of blocked users: a list of per-user entries plus a cursor string. Each value is
 * reachable both as a public field and through a getter/setter pair, and nothing is checked or
 * converted on the way in or out.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class BlackListModel {


    public List<BlackUserVoListBean> blackUserVoList;
    /**
     * Kept as an opaque string; nothing here parses or compares it.
     */
    public String cursor;

    public List<BlackUserVoListBean> getBlackUserVoList() {
        return blackUserVoList;
    }

    public String getCursor() {
        return cursor;
    }

    public void setBlackUserVoList(List<BlackUserVoListBean> blackUserVoList) {
        this.blackUserVoList = blackUserVoList;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public static class BlackUserVoListBean {

        public String userId;
        public String nickname;
        public String avatar;
        /**
         * Starts at -1 instead of Java's default 0, so an entry whose vipType was never assigned
         * reads -1; there is no setter, so it changes only through the public field.
         */
        public int vipType = -1;

        public int getVipType() {
            return vipType;
        }


        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
