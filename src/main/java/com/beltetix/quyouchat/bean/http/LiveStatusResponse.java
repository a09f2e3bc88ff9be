package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/** The anchor's room before going live (video or radio), or after a new cover: cover and its review state. */
public class LiveStatusResponse extends HttpBaseResponse {
    private LiveStatus data;

    public LiveStatus getData() {
        return data;
    }

    public static class LiveStatus {
        private String cover;
        /** The cover's review: 0 none, 1 under review, 2 passed. */
        private int bg_statue;
        private String bg;
        private String roomname;

        public String getCover() {
            return cover;
        }

        public int getBg_statue() {
            return bg_statue;
        }

        public String getBg() {
            return bg;
        }

        public String getRoomname() {
            return roomname;
        }
    }
}
