/*
 * Wraps a page of users to meet: getData gives UserList, whose getList returns the RecommendUser
 * entries.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.recommend.RecommendUser;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** A page of users to meet. */
public class RecommendUserResponse extends HttpBaseResponse {
    private UserList data;

    public UserList getData() {
        return data;
    }

    public static class UserList {
        /**
         * Null unless assigned, so an empty page and a missing list need separate checks.
         */
        private List<RecommendUser> list;

        public List<RecommendUser> getList() {
            return list;
        }
    }

    /** A user's trade (industry). */
    public static class Trade {
    }
}
