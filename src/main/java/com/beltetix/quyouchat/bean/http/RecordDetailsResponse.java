package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/**
 * A page of wallet records. Coin records: what happened (highlight_msg, HTML), when, and the
 * amount with its kind (coin_type 1 coins, 2 beans, 3 silver). Cash records: a day (ymd) with the
 * beans and silver got that day.
 */
public class RecordDetailsResponse extends HttpBaseResponse {
    private List<RecordDetails> data;

    public List<RecordDetails> getData() {
        return data;
    }

    public static class RecordDetails {
        private String highlight_msg;
        private String timeline;
        private int coin;
        private int coin_type;
        private String ymd;
        private int bean;
        private int gold;

        public String getHighlight_msg() {
            return highlight_msg;
        }

        public String getTimeline() {
            return timeline;
        }

        public int getCoin() {
            return coin;
        }

        public int getCoin_type() {
            return coin_type;
        }

        public String getYmd() {
            return ymd;
        }

        public int getBean() {
            return bean;
        }

        public int getGold() {
            return gold;
        }
    }
}
