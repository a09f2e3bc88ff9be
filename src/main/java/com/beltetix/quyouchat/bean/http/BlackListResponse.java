/*
 * Response bean whose data holds two separate Friends lists, blacklist and mutelist, each stored
 * and returned by reference.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.Friends;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class BlackListResponse extends HttpBaseResponse {

	private BlackListData data;

	public BlackListData getData() {
		return data;
	}

	public void setData(BlackListData data) {
		this.data = data;
	}

	/**
	 * The two lists are independent: nothing here keeps a friend out of one list when it is in the
	 * other, and either list may be null.
	 */
	public class BlackListData {
		private List<Friends> blacklist;
		private List<Friends> mutelist;

		public List<Friends> getBlacklist() {
			return blacklist;
		}

		public List<Friends> getMutelist() {
			return mutelist;
		}

		public void setBlacklist(List<Friends> blacklist) {
			this.blacklist = blacklist;
		}

		public void setMutelist(List<Friends> mutelist) {
			this.mutelist = mutelist;
		}
	}
}
