package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.Banner;
import com.mt.http.net.HttpBaseResponse;

import java.io.Serializable;

/**
 * Where the user's application to go live stands (0 requirements unmet, -2 may apply, -1 under
 * review, 1 approved), the requirements with each one's state, and a banner.
 */
public class RoomApplyResponse extends HttpBaseResponse {
    private RoomApplyData data;

    public RoomApplyData getData() {
        return data;
    }

    public static class RoomApplyData implements Serializable {
        private int state;
        private RoomApplyCfg cfg;
        private Banner banner;

        public int getState() {
            return state;
        }

        public RoomApplyCfg getCfg() {
            return cfg;
        }

        public Banner getBanner() {
            return banner;
        }
    }

    /** The requirements: real name, real person, charm level, a WeChat or QQ contact. */
    public static class RoomApplyCfg implements Serializable {
        private ApplyItem realname;
        private ApplyItem realperson;
        private ApplyItem charm_level;
        private ApplyItem qq;

        public ApplyItem getRealname() {
            return realname;
        }

        public ApplyItem getRealperson() {
            return realperson;
        }

        public ApplyItem getCharm_level() {
            return charm_level;
        }

        public ApplyItem getQq() {
            return qq;
        }
    }

    /** A requirement: what it asks and its state (0 to do, 1 under review, 2 done). */
    public static class ApplyItem implements Serializable {
        private String title_word;
        private String intro_word;
        private int status;
        private int realpersoncomplete;

        public String getTitle_word() {
            return title_word;
        }

        public String getIntro_word() {
            return intro_word;
        }

        public int getStatus() {
            return status;
        }

        public int getRealpersoncomplete() {
            return realpersoncomplete;
        }
    }
}
