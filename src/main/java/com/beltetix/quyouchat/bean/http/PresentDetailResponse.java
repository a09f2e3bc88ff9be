/*
 * Wraps one page of exchange records: getData gives the holder, and getList gives the
 * PresentDetail rows.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** A page of the user's exchange records (beans turned into coins). */
public class PresentDetailResponse extends HttpBaseResponse {
    private PresentDetailList data;

    public PresentDetailList getData() {
        return data;
    }

    public static class PresentDetailList {
        private List<PresentDetail> list;

        public List<PresentDetail> getList() {
            return list;
        }
    }

    public static class PresentDetail {
        private String timeline;
        /**
         * bean and coin are long, unlike the int balances in CoinResponse, so keep any total over
         * many rows in a long as well.
         */
        private long bean;
        private long coin;

        public String getTimeline() {
            return timeline;
        }

        public long getBean() {
            return bean;
        }

        public long getCoin() {
            return coin;
        }
    }
}
