package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** A page of an anchor's past lives. */
public class LiveRecordResponse extends HttpBaseResponse {
    private LiveRecordData data;

    public LiveRecordData getData() {
        return data;
    }

    public static class LiveRecordData {
        private List<LiveRecordBean> list;

        public List<LiveRecordBean> getList() {
            return list;
        }
    }

    /** One live: its title, when it started, how long it ran, what it earned and who watched. */
    public static class LiveRecordBean {
        private String title;
        private String livetime;
        private String hour;
        private int cash_num;
        private int gold_num;
        private int view_num;

        public String getTitle() {
            return title;
        }

        public String getLivetime() {
            return livetime;
        }

        public String getHour() {
            return hour;
        }

        public int getCash_num() {
            return cash_num;
        }

        public int getGold_num() {
            return gold_num;
        }

        public int getView_num() {
            return view_num;
        }
    }
}
