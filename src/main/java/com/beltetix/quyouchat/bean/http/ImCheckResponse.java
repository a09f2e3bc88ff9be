package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.io.Serializable;

/** The server's yes to a message or call: the balance left and, for a call, its channel. */
public class ImCheckResponse extends HttpBaseResponse {
    private ImCheck data;

    public ImCheck getData() {
        return data;
    }

    /** rt_id names the call; channel and token join its RTC channel; price is coins per minute. */
    public static class ImCheck implements Serializable {
        private int _mycoin = -1;
        private String rt_id;
        private String channel;
        private String token;
        private int price;

        public int get_mycoin() {
            return _mycoin;
        }

        public String getRt_id() {
            return rt_id;
        }

        public String getChannel() {
            return channel;
        }

        public String getToken() {
            return token;
        }

        public int getPrice() {
            return price;
        }
    }
}
