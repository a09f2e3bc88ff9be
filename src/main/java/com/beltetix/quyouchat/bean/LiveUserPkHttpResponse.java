/*
 * A response type whose data payload, LiveUserData, holds two LiveUserPkBean lists named to and
 * my. Each list is stored and returned by reference without copying, and data and both lists are
 * null until set.
 */
package com.beltetix.quyouchat.bean;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class LiveUserPkHttpResponse extends HttpBaseResponse {
    private LiveUserData data;

    public LiveUserData getData() {
        return data;
    }

    public void setData(LiveUserData data) {
        this.data = data;
    }

    public static class LiveUserData {
        private List<LiveUserPkBean> to;
        private List<LiveUserPkBean> my;

        public List<LiveUserPkBean> getTo() {
            return to;
        }

        public void setTo(List<LiveUserPkBean> to) {
            this.to = to;
        }

        public List<LiveUserPkBean> getMy() {
            return my;
        }

        public void setMy(List<LiveUserPkBean> my) {
            this.my = my;
        }
    }
}
