package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.io.Serializable;

/** Whether the video match may start (state 1, with the stream to push) or not (0, with why). */
public class GirlVideoMatchStartResponse extends HttpBaseResponse {
    private GirlVideoMatchStart data;

    public GirlVideoMatchStart getData() {
        return data;
    }

    public static class GirlVideoMatchStart implements Serializable {
        private int state;
        private String rtmp;
        private String tips;

        public int getState() {
            return state;
        }

        public String getRtmp() {
            return rtmp;
        }

        public String getTips() {
            return tips;
        }
    }
}
