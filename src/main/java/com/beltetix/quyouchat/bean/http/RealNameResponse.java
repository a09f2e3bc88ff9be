/*
 * Wraps the real-name record: getData returns RealName, whose getters hand back the review state
 * and the stored phone, name, card and bank details.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

public class RealNameResponse extends HttpBaseResponse {
    private RealName data;

    public RealName getData() {
        return data;
    }

    /** The real-name record: state 1 the form may open, 0 waiting for review; what is on file. */
    public static class RealName {
        /**
         * Reads 0 when never assigned, the same value as waiting for review, so callers can't tell
         * the two apart from this field alone.
         */
        private int state;
        private String phone;
        private String realname;
        private String card_num;
        private String bankName;
        private String bankNum;

        public int getState() {
            return state;
        }

        public String getPhone() {
            return phone;
        }

        public String getRealname() {
            return realname;
        }

        public String getCard_num() {
            return card_num;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankNum() {
            return bankNum;
        }
    }
}
