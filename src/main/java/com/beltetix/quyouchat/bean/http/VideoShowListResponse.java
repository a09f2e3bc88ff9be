/*
 * Parsed answer listing video shows: data holds only the list, without the more_flg paging flag or
 * the pnum preview count that UserVideoShowListResponse's data carries.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.VideoShowInfo;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class VideoShowListResponse extends HttpBaseResponse {
    private VideoShowListData data;

    public VideoShowListData getData() {
        return data;
    }

    public static class VideoShowListData {
        private List<VideoShowInfo> list;

        public List<VideoShowInfo> getList() {
            return list;
        }
    }
}
