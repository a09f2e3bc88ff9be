/*
 * Wraps the radio backgrounds: getData gives the holder, and getList gives the RadioBg entries,
 * each an int id with an image url.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** The backgrounds offered to radio lives. */
public class RadioBgListResponse extends HttpBaseResponse {
    private RadioBgList data;

    public RadioBgList getData() {
        return data;
    }

    public static class RadioBgList {
        private List<RadioBg> list;

        public List<RadioBg> getList() {
            return list;
        }
    }

    public static class RadioBg {
        /**
         * Defaults to 0 if never assigned, so a 0 can't tell an unset entry apart from one whose
         * id really is 0.
         */
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
