/*
 * Lists mission calls for a recycler view. getData returns the MissionLog entries, and each entry
 * reports its view type through the Visitable pattern.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.recyclerview.ListTypeFactory;
import com.beltetix.quyouchat.bean.recyclerview.Visitable;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** The user's mission calls, newest first. */
public class MissionLogsResponse extends HttpBaseResponse {
    private List<MissionLog> data;

    public List<MissionLog> getData() {
        return data;
    }

    /** A mission call: with whom, when it ended, voice (3) or video (4). */
    public static class MissionLog implements Visitable {
        private String uid;
        private String nickname;
        private String appface;
        private String etime;
        /**
         * Holds the call kind described in the class comment. It is separate from the view type
         * that type(ListTypeFactory) returns.
         */
        private int type;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAppface() {
            return appface;
        }

        public String getEtime() {
            return etime;
        }

        public int getType() {
            return type;
        }

        @Override
        public int type(ListTypeFactory typeFactory) {
            // Passing this lets the compiler pick the factory's type method for the static type
            // MissionLog, so each Visitable class gets its view type from its own method in the
            // factory.
            return typeFactory.type(this);
        }
    }
}
