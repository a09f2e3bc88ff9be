/*
 * Wraps the reminder list: getData gives the holder, whose getList returns the PushLive entries.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** The anchors whose live starts the user is reminded of. */
public class PushLiveListResponse extends HttpBaseResponse {
    private PushLiveList data;

    public PushLiveList getData() {
        return data;
    }

    public static class PushLiveList {
        private List<PushLive> list;

        public List<PushLive> getList() {
            return list;
        }
    }

    public static class PushLive {
        private String uid;
        private String nickname;
        /**
         * Both readable fields are Strings that stay null unless assigned, so check them before
         * showing the name or loading the avatar.
         */
        private String appface;

        public String getNickname() {
            return nickname;
        }

        public String getAppface() {
            return appface;
        }
    }
}
