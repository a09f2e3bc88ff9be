package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** A page of the system messages, newest first. */
public class MsgSystemOfficiResponse extends HttpBaseResponse {
    private MsgSystemList data;

    public MsgSystemList getData() {
        return data;
    }

    public static class MsgSystemList {
        private List<MsgSystem> list;

        public List<MsgSystem> getList() {
            return list;
        }
    }

    /** One system message: title, text, when (yyyy-MM-dd HH:mm) and where a tap leads (uri_type/uri_params). */
    public static class MsgSystem {
        private String title;
        private String content;
        private String ctime;
        private String uri_type;
        private String uri_params;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCtime() {
            return ctime;
        }

        public String getUri_type() {
            return uri_type;
        }

        public String getUri_params() {
            return uri_params;
        }
    }
}
