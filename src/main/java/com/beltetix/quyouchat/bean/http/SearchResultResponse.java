/*
 * Holds a single user search hit as one Search object with avatar, live flag, level, nickname, sex
 * and uid, all stored as given.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

public class SearchResultResponse extends HttpBaseResponse {

    /**
     * Public as well as exposed through the accessors, so code can read or replace data directly
     * without calling setData.
     */
    public Search data;


    public Search getData() {
        return data;
    }

    public void setData(Search data) {
        this.data = data;
    }

    /**
     * A single record, not a list, so one response carries at most one user. isLive, sex and level
     * are raw ints that read 0 when unset, and uid is an int here.
     */
    public class Search {
        private String appface;
        private int isLive;
        private int level;
        private String nickname;
        private int sex;
        private int uid;

        public String getAppface() {
            return appface;
        }

        public int getIsLive() {
            return isLive;
        }

        public int getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public int getUid() {
            return uid;
        }

        public void setAppface(String appface) {
            this.appface = appface;
        }

        public void setIsLive(int isLive) {
            this.isLive = isLive;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
