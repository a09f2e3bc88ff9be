/*
 * Carries the weekly ranking: the result fields come from HttpBaseResponse and data holds
 * weekList; both getters return the stored references unchanged, so callers must handle null.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.UserInfo;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** The top senders of a room last week. */
public class UserTopRankResponse extends HttpBaseResponse {
    private UserTopRank data;

    public UserTopRank getData() {
        return data;
    }

    public static class UserTopRank {
        private List<UserInfo> weekList;

        public List<UserInfo> getWeekList() {
            return weekList;
        }
    }
}
