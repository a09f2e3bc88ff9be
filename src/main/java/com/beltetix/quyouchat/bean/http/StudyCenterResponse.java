/*
 * Holds one user's charm and wealth progress. It stores the nickname and avatar, the current, last
 * and maximum levels for charm and wealth, a maximum sweet level, the experience needed for the
 * next level of each, and a percentage for each. The single StudyCenterData object only stores
 * these numbers. No level, gap or percentage is worked out here.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

public class StudyCenterResponse extends HttpBaseResponse {
    private StudyCenterData data;

    public StudyCenterData getData() {
        return data;
    }

    public void setData(StudyCenterData data) {
        this.data = data;
    }

    /**
     * Inner class, so it is created with an enclosing response instance. Every int field reads 0
     * when never set, and both strings read null.
     */
    public class StudyCenterData {
        private String appface;
        /**
         * An int, whereas wealthPercent is a double. The two percentages therefore come back in
         * different types, for example 40 here against 40.5 for wealth.
         */
        private int charmPercent;
        private int currCharmLevel;
        private int currWealthLevel;
        private int lastCharmLevel;
        private int lastWealthLevel;
        private int maxCharmLevel;
        /**
         * Has no current or last counterpart in this class. It sits alone beside the charm and
         * wealth maxima.
         */
        private int maxSweetLevel;
        private int maxWealthLevel;
        /**
         * Stored as given and never compared with currCharmLevel or maxCharmLevel. A user at the
         * maximum level may still carry any value here.
         */
        private int nextCharmNeedExp;
        private int nextWealthNeedExp;
        private String nickname;
        /**
         * A double, so getWealthPercent returns a value such as 37.5 unchanged, while
         * getCharmPercent can only return whole numbers.
         */
        private double wealthPercent;

        public String getAppface() {
            return appface;
        }

        public int getCharmPercent() {
            return charmPercent;
        }

        public int getCurrCharmLevel() {
            return currCharmLevel;
        }

        public int getCurrWealthLevel() {
            return currWealthLevel;
        }

        public int getLastCharmLevel() {
            return lastCharmLevel;
        }

        public int getLastWealthLevel() {
            return lastWealthLevel;
        }

        public int getMaxCharmLevel() {
            return maxCharmLevel;
        }

        public int getMaxSweetLevel() {
            return maxSweetLevel;
        }

        public int getMaxWealthLevel() {
            return maxWealthLevel;
        }

        public int getNextCharmNeedExp() {
            return nextCharmNeedExp;
        }

        public int getNextWealthNeedExp() {
            return nextWealthNeedExp;
        }

        public String getNickname() {
            return nickname;
        }

        public double getWealthPercent() {
            return wealthPercent;
        }

        public void setAppface(String appface) {
            this.appface = appface;
        }

        public void setCharmPercent(int charmPercent) {
            this.charmPercent = charmPercent;
        }

        public void setCurrCharmLevel(int currCharmLevel) {
            this.currCharmLevel = currCharmLevel;
        }

        public void setCurrWealthLevel(int currWealthLevel) {
            this.currWealthLevel = currWealthLevel;
        }

        public void setLastCharmLevel(int lastCharmLevel) {
            this.lastCharmLevel = lastCharmLevel;
        }

        public void setLastWealthLevel(int lastWealthLevel) {
            this.lastWealthLevel = lastWealthLevel;
        }

        public void setMaxCharmLevel(int maxCharmLevel) {
            this.maxCharmLevel = maxCharmLevel;
        }

        public void setMaxSweetLevel(int maxSweetLevel) {
            this.maxSweetLevel = maxSweetLevel;
        }

        public void setMaxWealthLevel(int maxWealthLevel) {
            this.maxWealthLevel = maxWealthLevel;
        }

        public void setNextCharmNeedExp(int nextCharmNeedExp) {
            this.nextCharmNeedExp = nextCharmNeedExp;
        }

        public void setNextWealthNeedExp(int nextWealthNeedExp) {
            this.nextWealthNeedExp = nextWealthNeedExp;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setWealthPercent(double wealthPercent) {
            this.wealthPercent = wealthPercent;
        }
    }

}
