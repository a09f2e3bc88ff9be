/*
 * Wraps the match status: getData returns the holder, whose getters hand back three int counts and
 * a list of avatar strings.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** The video match's numbers (users online, chats going, men waiting) and some waiting men's avatars. */
public class GirlVideoMatchStatusResponse extends HttpBaseResponse {
    private GirlVideoMatchStatus data;

    public GirlVideoMatchStatus getData() {
        return data;
    }

    public static class GirlVideoMatchStatus {
        private int onlinenum;
        private int chatnum;
        private int recomnum;
        /**
         * faces may be null or empty, and nothing in this class ties its length to recomnum.
         */
        private List<String> faces;

        public int getOnlinenum() {
            return onlinenum;
        }

        public int getChatnum() {
            return chatnum;
        }

        public int getRecomnum() {
            return recomnum;
        }

        public List<String> getFaces() {
            return faces;
        }
    }
}
