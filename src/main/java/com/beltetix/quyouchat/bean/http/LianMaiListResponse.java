/*
 * Wraps the link-mic requests in two levels: getData gives LianMaiListData, whose getList gives
 * the LianMaiInfo entries.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** The viewers who asked to link mic with the anchor. */
public class LianMaiListResponse extends HttpBaseResponse {
    private LianMaiListData data;

    public LianMaiListData getData() {
        return data;
    }

    public static class LianMaiListData {
        /**
         * May be null as well as empty, so callers must check for both.
         */
        private List<LianMaiInfo> list;

        public List<LianMaiInfo> getList() {
            return list;
        }
    }

    public static class LianMaiInfo {
        /**
         * uid is a String here, unlike the int uid in UserInfo, so compare it as text.
         */
        private String uid;
        private String nickname;
        private String appface;
        private int level;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAppface() {
            return appface;
        }

        public int getLevel() {
            return level;
        }
    }
}
