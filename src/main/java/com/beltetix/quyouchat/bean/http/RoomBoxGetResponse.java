package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/** The room's treasure box: seconds until the next round opens. */
public class RoomBoxGetResponse extends HttpBaseResponse {
    private RoomBoxData data;

    public RoomBoxData getData() {
        return data;
    }

    public static class RoomBoxData {
        private int round;

        public int getRound() {
            return round;
        }
    }
}
