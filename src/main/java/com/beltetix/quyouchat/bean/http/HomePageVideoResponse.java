package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.io.Serializable;

/** The user's profile video. */
public class HomePageVideoResponse extends HttpBaseResponse {
    private HomePageVideo data;

    public HomePageVideo getData() {
        return data;
    }

    /** status: 0 none yet, 1 under review, 2 passed; webp_img: its moving cover. */
    public static class HomePageVideo implements Serializable {
        private int status;
        private String webp_img;

        public int getStatus() {
            return status;
        }

        public String getWebp_img() {
            return webp_img;
        }
    }
}
