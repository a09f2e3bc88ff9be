package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** The reasons a user may be reported for. */
public class ReportResponse extends HttpBaseResponse {
    private ReportData data;

    public ReportData getData() {
        return data;
    }

    public static class ReportData {
        private List<ReportContent> list;

        public List<ReportContent> getList() {
            return list;
        }
    }

    /** A reason: its id and text; isClick marks the one the user picked. */
    public static class ReportContent {
        private int rid;
        private String name;
        private boolean isClick;

        public int getRid() {
            return rid;
        }

        public String getName() {
            return name;
        }

        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }
    }
}
