package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.room.bean.RoomUserInfo;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** Who is in a live room: the count and the top users, their avatars relative to bath. */
public class RoomOnlineListResponse extends HttpBaseResponse {
    private RoomOnlineInfo data;

    public RoomOnlineInfo getData() {
        return data;
    }

    public static class RoomOnlineInfo {
        private int online;
        private String bath;
        private List<RoomUserInfo> tops;
        private String[] nobility_uids;

        public int getOnline() {
            return online;
        }

        public String getBath() {
            return bath;
        }

        public List<RoomUserInfo> getTops() {
            return tops;
        }

        public String[] getNobility_uids() {
            return nobility_uids;
        }
    }
}
