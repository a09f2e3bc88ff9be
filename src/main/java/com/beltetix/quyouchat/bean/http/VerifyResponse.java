/*
 * Three verification codes in one data object; each getter returns its int as parsed, to be read
 * with the 0, 1 and 2 codes above.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/** The user's verification states: 0 not verified, 1 verified, 2 under review. */
public class VerifyResponse extends HttpBaseResponse {
    private Verify data;

    public Verify getData() {
        return data;
    }

    /**
     * Shares the realpersonverify and realpersoncomplete names with UpdateIntroResponse.Verify and
     * adds userverify, so the real-person fields read the same way in both answers.
     */
    public static class Verify {
        private int userverify;
        private int realpersonverify;
        private int realpersoncomplete;

        public int getUserverify() {
            return userverify;
        }

        public int getRealpersonverify() {
            return realpersonverify;
        }

        public int getRealpersoncomplete() {
            return realpersoncomplete;
        }
    }
}
