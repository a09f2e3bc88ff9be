/*
 * Wraps one page of muted users: getData gives the holder, and getList gives LiveManageBean
 * entries, the same type the admin list uses.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.LiveManageBean;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** A page of the users muted in a room. */
public class LiveChatResponse extends HttpBaseResponse {
    private LiveChatData data;

    public LiveChatData getData() {
        return data;
    }

    public static class LiveChatData {
        /**
         * Null unless assigned.
         */
        private List<LiveManageBean> list;

        public List<LiveManageBean> getList() {
            return list;
        }
    }
}
