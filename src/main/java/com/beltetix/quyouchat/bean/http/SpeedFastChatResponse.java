/*
 * Holds a quick-match reply. SpeedFastChat gathers the counters count, max and use, a tips string,
 * a costlevel, a FastChatStting with separate video and voice values, and a list of SpeedFast
 * candidate entries. Each candidate carries avatar, intro texts, location, distance, a time value,
 * price and uid. All three nested types are inner classes with plain getters and setters. Nothing
 * here relates count, max and use to each other or checks them against the list size.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/**
 * 速配接口
 */

public class SpeedFastChatResponse extends HttpBaseResponse {

    /**
     * Null until setData is called. The nested setting and list can also be null on their own, so
     * each level needs its own check.
     */
    private SpeedFastChat data;

    public SpeedFastChat getData() {
        return data;
    }

    public void setData(SpeedFastChat data) {
        this.data = data;
    }

    /**
     * Inner class. Every int field reads 0 when absent, so a reply without max cannot be told
     * apart from one that sends max as 0.
     */
    public class SpeedFastChat {
        private int count;
        private List<SpeedFast> list;
        private int max;
        private FastChatStting setting;
        private String tips;
        private int use;

        /**
         * Declared apart from the other fields and given its accessors first. Field order does not
         * matter in a Java class, so it behaves like every other field here.
         */
        private int costlevel;

        public int getCostlevel() {
            return costlevel;
        }

        public void setCostlevel(int costlevel) {
            this.costlevel = costlevel;
        }

        public int getCount() {
            return count;
        }

        public List<SpeedFast> getList() {
            return list;
        }

        public int getMax() {
            return max;
        }

        public FastChatStting getSetting() {
            return setting;
        }

        public String getTips() {
            return tips;
        }

        public int getUse() {
            return use;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setList(List<SpeedFast> list) {
            this.list = list;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setSetting(FastChatStting setting) {
            this.setting = setting;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setUse(int use) {
            this.use = use;
        }
    }

    /**
     * Both fields are ints that read 0 when unset. Only the stored numbers are returned; no
     * meaning is attached to them here.
     */
    public class FastChatStting {
        private int fast_chat_video;
        private int fast_chat_voice;

        public int getFast_chat_video() {
            return fast_chat_video;
        }

        public int getFast_chat_voice() {
            return fast_chat_voice;
        }

        public void setFast_chat_video(int fast_chat_video) {
            this.fast_chat_video = fast_chat_video;
        }

        public void setFast_chat_voice(int fast_chat_voice) {
            this.fast_chat_voice = fast_chat_voice;
        }
    }

    /**
     * price is a String while distance and beforesecond are ints, so a caller that needs to
     * compute with the price has to parse it first.
     */
    public class SpeedFast {
        private String appface;
        private int beforesecond;
        private int distance;
        private String intro;
        private String intro_rank;
        private String location;
        private String nickname;
        private String price;
        private int uid;

        public String getAppface() {
            return appface;
        }

        public int getBeforesecond() {
            return beforesecond;
        }

        public int getDistance() {
            return distance;
        }

        public String getIntro() {
            return intro;
        }

        public String getIntro_rank() {
            return intro_rank;
        }

        public String getLocation() {
            return location;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPrice() {
            return price;
        }


        public int getUid() {
            return uid;
        }

        public void setAppface(String appface) {
            this.appface = appface;
        }

        public void setBeforesecond(int beforesecond) {
            this.beforesecond = beforesecond;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIntro_rank(String intro_rank) {
            this.intro_rank = intro_rank;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

    }


}
