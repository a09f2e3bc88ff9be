/*
 * Holds an anchor's live history in two levels. Each LiveRecordCollectData is one period, with its
 * own totals and a list of LiveRecordCollectBean entries for single lives. getData returns the
 * period list unchanged, and each getter returns its field as stored.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** An anchor's lives summed up by period (a day), each with the lives in it. */
public class LiveRecordCollectResponse extends HttpBaseResponse {
    private List<LiveRecordCollectData> data;

    public List<LiveRecordCollectData> getData() {
        return data;
    }

    public static class LiveRecordCollectData {
        private String period;
        private String hour;
        /**
         * The period's cash_num sits beside each entry's own cash_num. Nothing here sums the
         * entries, so both values are read exactly as given.
         */
        private int cash_num;
        private List<LiveRecordCollectBean> list;
        /**
         * Marked transient and changed only through setOpenTag, so it carries the client's own
         * state; it starts false for every period.
         */
        private transient boolean openTag;

        public String getPeriod() {
            return period;
        }

        public String getHour() {
            return hour;
        }

        public int getCash_num() {
            return cash_num;
        }

        public List<LiveRecordCollectBean> getList() {
            return list;
        }

        public boolean isOpenTag() {
            return openTag;
        }

        public void setOpenTag(boolean openTag) {
            this.openTag = openTag;
        }
    }

    public static class LiveRecordCollectBean {
        private String livetime;
        private String hour;
        private int cash_num;

        public String getLivetime() {
            return livetime;
        }

        public String getHour() {
            return hour;
        }

        public int getCash_num() {
            return cash_num;
        }
    }
}
