package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/** A PK invitation the server sent on: how long the other anchor has to answer. */
public class RoomPKInviteResponse extends HttpBaseResponse {
    private RoomPKInvite data;

    public RoomPKInvite getData() {
        return data;
    }

    public static class RoomPKInvite {
        private int countdown;

        public int getCountdown() {
            return countdown;
        }
    }
}
