package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.VideoShowInfo;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** A page of a user's video shows; more_flg 1 when there are more, pnum how many may be previewed. */
public class UserVideoShowListResponse extends HttpBaseResponse {
    private UserVideoShowListData data;

    public UserVideoShowListData getData() {
        return data;
    }

    public static class UserVideoShowListData {
        private List<VideoShowInfo> list;
        private int more_flg;
        private int pnum;

        public List<VideoShowInfo> getList() {
            return list;
        }

        public int getMore_flg() {
            return more_flg;
        }

        public int getPnum() {
            return pnum;
        }
    }
}
