/*
 * Extends HttpBaseResponse with a single payload object, NobleDailyBag, whose five fields are read
 * and written only through plain accessors. getData returns whatever setData last stored, or null
 * if it never ran. Nothing here validates or converts the values.
 */
package com.beltetix.quyouchat.bean;

import com.mt.http.net.HttpBaseResponse;

public class NobleDailyBagHttpResponse extends HttpBaseResponse {

    private NobleDailyBag data;

    /**
     * Static nested, so it can be created without an outer response instance. nobility_level is a
     * primitive int and reads 0 when never set, while the string fields read null.
     */
    public static class NobleDailyBag {
        private String award_word;
        private String content;
        private String icon;
        private int nobility_level;
        private String tips;

        public String getAward_word() {
            return award_word;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public int getNobility_level() {
            return nobility_level;
        }

        public String getTips() {
            return tips;
        }

        public void setAward_word(String award_word) {
            this.award_word = award_word;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNobility_level(int nobility_level) {
            this.nobility_level = nobility_level;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    public NobleDailyBag getData() {
        return data;
    }

    public void setData(NobleDailyBag data) {
        this.data = data;
    }
}
