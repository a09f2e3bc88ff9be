/*
 * Wraps a chat's switches for the peer: getData returns the holder, and each getter returns one
 * int flag as stored.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/** A chat's switches for the peer: muted, posts hidden, followed, blacklisted, pinned (1 = on). */
public class ImSettingsResponse extends HttpBaseResponse {
    private ImSettings data;

    public ImSettings getData() {
        return data;
    }

    public static class ImSettings {
        /**
         * Each flag is an int rather than a boolean, so callers compare it against 1; a flag that
         * was never assigned reads 0, the off value.
         */
        private int isnopush;
        private int isfeed;
        private int isfollow;
        private int isblack;
        private int isup;

        public int getIsnopush() {
            return isnopush;
        }

        public int getIsfeed() {
            return isfeed;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public int getIsblack() {
            return isblack;
        }

        public int getIsup() {
            return isup;
        }
    }
}
