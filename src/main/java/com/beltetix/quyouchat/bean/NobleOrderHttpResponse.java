/*
 * Wraps a list of NobleOrder records as the payload of an HttpBaseResponse. Each NobleOrder keeps
 * its values in snake_case fields. Where it implements NobleOrderInfo, it exposes them both
 * through snake_case accessors and through the camelCase overrides that interface requires, and
 * both read the same field. Code that holds only the NobleOrderInfo type therefore sees the same
 * data as code holding the concrete class.
 */
package com.beltetix.quyouchat.bean;

import com.beltetix.quyouchat.u0.k.NobleOrderInfo;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class NobleOrderHttpResponse extends HttpBaseResponse {

    private List<NobleOrder> data;

    /**
     * Four fields have two getters each (award_word, auth_num, nobility_level, time_out). The two
     * getters share one field, so a single setter call shows up through both names.
     */
    public static class NobleOrder implements NobleOrderInfo{
        private int auth_num;
        private String award_word;
        private String nickname;
        private int nobility_level;
        private int pbid;
        private int price;
        private String time_out;
        private String uid;

        /**
         * These three ints have getters but no setters in this class, so a new instance reports 0
         * for each until its field is filled by other means.
         */
        private int first_price;
        private int open_type;
        private int renew_price;

        /**
         * roomid and roomid_nickname reach the interface as getMasterRoomId and getMasterName.
         * They also have no setters here, so they read null on a fresh instance.
         */
        private String appface;
        private String roomid;
        private String roomid_nickname;

        @Override
        public String getAppface() {
            return appface;
        }

        public void setAppface(String appface) {
            this.appface = appface;
        }

        public int getAuth_num() {
            return auth_num;
        }

        public int getNobility_level() {
            return nobility_level;
        }

        public void setNobility_level(int nobility_level) {
            this.nobility_level = nobility_level;
        }

        public String getAward_word() {
            return award_word;
        }

        public void setAward_word(String award_word) {
            this.award_word = award_word;
        }

        @Override
        public int getPbid() {
            return pbid;
        }

        public void setPbid(int pbid) {
            this.pbid = pbid;
        }

        public String getTime_out() {
            return time_out;
        }

        public void setTime_out(String time_out) {
            this.time_out = time_out;
        }

        public void setAuth_num(int auth_num) {
            this.auth_num = auth_num;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        @Override
        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        @Override
        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String getAwardWord() {
            return award_word;
        }

        public int getNobleLevel() {
            return nobility_level;
        }

        @Override
        public int getAuthNum() {
            return auth_num;
        }

        @Override
        public String getNickname() {
            return nickname;
        }

        @Override
        public int getFirstPrice() {
            return first_price;
        }

        @Override
        public int getOpenType() {
            return open_type;
        }

        @Override
        public int getRenewPrice() {
            return renew_price;
        }

        @Override
        public String getMasterRoomId() {
            return roomid;
        }

        @Override
        public String getMasterName() {
            return roomid_nickname;
        }

        @Override
        public String getTimeOut() {
            return time_out;
        }
    }

    public List<NobleOrder> getData() {
        return data;
    }

    public void setData(List<NobleOrder> data) {
        this.data = data;
    }
}
