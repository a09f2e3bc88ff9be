/*
 * Wraps the royal-seat reply. data holds a list of RoomUserInfo entries and the current user's own
 * nobility record as MyNobility. Everything is stored as given through getters and setters, with
 * no checks.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.room.bean.RoomUserInfo;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/**
 * 房间 皇室  锁 座位
 */

public class RoomRoyalSeatResponse extends HttpBaseResponse {

    private RoomRoyalSeatData data;

    public RoomRoyalSeatData getData() {
        return data;
    }

    public void setData(RoomRoyalSeatData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without a response instance, unlike RoomRoyalSeatData.
     * nobility_level and state are raw ints that read 0 when unset.
     */
    public static class MyNobility {
        private String appface;
        private String nickname;
        private int nobility_level;
        private int state;
        private String uid;

        public String getAppface() {
            return appface;
        }

        public String getNickname() {
            return nickname;
        }

        public int getNobility_level() {
            return nobility_level;
        }

        public int getState() {
            return state;
        }

        public String getUid() {
            return uid;
        }

        public void setAppface(String appface) {
            this.appface = appface;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNobility_level(int nobility_level) {
            this.nobility_level = nobility_level;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Non-static inner class holding the seat list and my_nobility. Either may be null when never
     * set, and an empty list is kept as it is.
     */
    public class RoomRoyalSeatData {
        private List<RoomUserInfo> list;
        private MyNobility my_nobility;

        public List<RoomUserInfo> getList() {
            return list;
        }

        public MyNobility getMy_nobility() {
            return my_nobility;
        }

        public void setList(List<RoomUserInfo> list) {
            this.list = list;
        }

        public void setMy_nobility(MyNobility my_nobility) {
            this.my_nobility = my_nobility;
        }
    }

}
