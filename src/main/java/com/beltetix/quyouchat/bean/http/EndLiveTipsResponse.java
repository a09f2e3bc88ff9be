/*
 * End-of-live summary bean: data carries the host's avatar and nickname, counts for cash, fans,
 * gold, likes and views, text fields for durations and rates, and a gift ranking list of
 * LiveUserPkBean. Every accessor stores or returns its value unchanged, and the outer class only
 * adds the data slot to HttpBaseResponse.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.LiveUserPkBean;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class EndLiveTipsResponse extends HttpBaseResponse {

	private EndLiveTips data;

	public EndLiveTips getData() {
		return data;
	}

	public void setData(EndLiveTips data) {
		this.data = data;
	}

	/**
	 * Inner class, so creating one by hand needs an EndLiveTipsResponse instance; unset counts
	 * read as 0, and unset strings and the list as null.
	 */
	public class EndLiveTips {

        private String appface;
        private int cash_num;
        /**
         * exceed_rate, live_time, reward_num and start_end_time are strings, so they are shown as
         * supplied; nothing here formats or parses them.
         */
        private String exceed_rate;
        private int fans_num;
        /**
         * Kept by reference in whatever order it was set; getGift_rank hands out the same list, so
         * changes a caller makes show up here.
         */
        private List<LiveUserPkBean> gift_rank;
        private int gold_num;
        private int like_num;
        private String live_time;
        private String nickname;
        private String reward_num;
        private String start_end_time;
        /**
         * to_improve is a bare int with no meaning fixed here; no constants or range checks
         * constrain it.
         */
        private int to_improve;
        /**
         * view_num and the other counts are ints, so they cannot hold values above 2147483647.
         */
        private int view_num;

        public String getAppface() {
            return appface;
        }

        public int getCash_num() {
            return cash_num;
        }

        public String getExceed_rate() {
            return exceed_rate;
        }

        public int getFans_num() {
            return fans_num;
        }

        public List<LiveUserPkBean> getGift_rank() {
            return gift_rank;
        }

        public int getGold_num() {
            return gold_num;
        }

        public int getLike_num() {
            return like_num;
        }

        public String getLive_time() {
            return live_time;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReward_num() {
            return reward_num;
        }

        public String getStart_end_time() {
            return start_end_time;
        }

        public int getTo_improve() {
            return to_improve;
        }

        public int getView_num() {
            return view_num;
        }

        public void setAppface(String appface) {
            this.appface = appface;
        }

        public void setCash_num(int cash_num) {
            this.cash_num = cash_num;
        }

        public void setExceed_rate(String exceed_rate) {
            this.exceed_rate = exceed_rate;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

        public void setGift_rank(List<LiveUserPkBean> gift_rank) {
            this.gift_rank = gift_rank;
        }

        public void setGold_num(int gold_num) {
            this.gold_num = gold_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public void setLive_time(String live_time) {
            this.live_time = live_time;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setReward_num(String reward_num) {
            this.reward_num = reward_num;
        }

        public void setStart_end_time(String start_end_time) {
            this.start_end_time = start_end_time;
        }

        public void setTo_improve(int to_improve) {
            this.to_improve = to_improve;
        }

        public void setView_num(int view_num) {
            this.view_num = view_num;
        }
    }
}
