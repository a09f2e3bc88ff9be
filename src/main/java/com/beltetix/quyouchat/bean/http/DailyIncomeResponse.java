/*
 * Income summary bean: data is a DaliyIncome holding yesterday and month figures, a ranking list
 * of IncomeUser rows with its title, and a Jump target with its title. The three inner classes
 * only nest: DaliyIncome references one Jump and a list of IncomeUser, and every accessor passes
 * values or references through unchanged.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class DailyIncomeResponse extends HttpBaseResponse {

	private DaliyIncome data;

	public DaliyIncome getData() {
		return data;
	}

	public void setData(DaliyIncome data) {
		this.data = data;
	}

	/**
	 * One ranking row, with cash as an int per user; rank order is whatever order the list was
	 * given, since nothing here sorts it.
	 */
	public class IncomeUser {
		private int age;
		private String appface;
		private int cash;
		private int level;
		private String nickname;
		private int sex;
		private int uid;

		public int getAge() {
			return age;
		}

		public String getAppface() {
			return appface;
		}

		public int getCash() {
			return cash;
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

		public void setAge(int age) {
			this.age = age;
		}

		public void setAppface(String appface) {
			this.appface = appface;
		}

		public void setCash(int cash) {
			this.cash = cash;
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

	/**
	 * Holds a uri_type and uri_param string pair; nothing here interprets or validates them, so
	 * both can be null.
	 */
	public class Jump {
		private String uri_param;
		private String uri_type;

		public String getUri_param() {
			return uri_param;
		}

		public String getUri_type() {
			return uri_type;
		}

		public void setUri_param(String uri_param) {
			this.uri_param = uri_param;
		}

		public void setUri_type(String uri_type) {
			this.uri_type = uri_type;
		}
	}

	public class DaliyIncome {
		private Jump jump;
		private String jump_title;
		/**
		 * Averages are stored, not derived: setting month_cash to 300 leaves month_avg_cash at its
		 * old value, or 0 if it was never set.
		 */
		private int month_avg_cash;
		private int month_cash;
		/**
		 * rank can be null or empty; nothing here substitutes an empty list.
		 */
		private List<IncomeUser> rank;
		private String rank_title;
		private int yesterday_avg_cash;
		/**
		 * The yesterday figures come as separate ints for bean, cash and gold, with no conversion
		 * between them here.
		 */
		private int yesterday_bean;
		private int yesterday_cash;
		private int yesterday_gold;

		public Jump getJump() {
			return jump;
		}

		public String getJump_title() {
			return jump_title;
		}

		public int getMonth_avg_cash() {
			return month_avg_cash;
		}

		public int getMonth_cash() {
			return month_cash;
		}

		public List<IncomeUser> getRank() {
			return rank;
		}

		public String getRank_title() {
			return rank_title;
		}

		public int getYesterday_avg_cash() {
			return yesterday_avg_cash;
		}

		public int getYesterday_bean() {
			return yesterday_bean;
		}

		public int getYesterday_cash() {
			return yesterday_cash;
		}

		public int getYesterday_gold() {
			return yesterday_gold;
		}

		public void setJump(Jump jump) {
			this.jump = jump;
		}

		public void setJump_title(String jump_title) {
			this.jump_title = jump_title;
		}

		public void setMonth_avg_cash(int month_avg_cash) {
			this.month_avg_cash = month_avg_cash;
		}

		public void setMonth_cash(int month_cash) {
			this.month_cash = month_cash;
		}

		public void setRank(List<IncomeUser> rank) {
			this.rank = rank;
		}

		public void setRank_title(String rank_title) {
			this.rank_title = rank_title;
		}

		public void setYesterday_avg_cash(int yesterday_avg_cash) {
			this.yesterday_avg_cash = yesterday_avg_cash;
		}

		public void setYesterday_bean(int yesterday_bean) {
			this.yesterday_bean = yesterday_bean;
		}

		public void setYesterday_cash(int yesterday_cash) {
			this.yesterday_cash = yesterday_cash;
		}

		public void setYesterday_gold(int yesterday_gold) {
			this.yesterday_gold = yesterday_gold;
		}
	}
}
