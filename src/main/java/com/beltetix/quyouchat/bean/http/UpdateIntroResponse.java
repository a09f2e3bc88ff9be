package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/**
 * The answer to a profile text change; when the change needs a verified user (result 45 or 46)
 * data tells the real-person check's state (0 none, 1 passed, 2 in review) and whether it was
 * completed.
 */
public class UpdateIntroResponse extends HttpBaseResponse {
    private Verify data;

    public Verify getData() {
        return data;
    }

    public static class Verify {
        private int realpersonverify;
        private int realpersoncomplete;

        public int getRealpersonverify() {
            return realpersonverify;
        }

        public int getRealpersoncomplete() {
            return realpersoncomplete;
        }
    }
}
