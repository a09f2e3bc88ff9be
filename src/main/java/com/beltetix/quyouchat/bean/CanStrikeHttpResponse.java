/*
 * Response whose data wraps a single int, is_strike, read through getIs_strike.
 */
package com.beltetix.quyouchat.bean;

import com.mt.http.net.HttpBaseResponse;

public class CanStrikeHttpResponse extends HttpBaseResponse {

	private CanStrike data;

	public CanStrike getData() {
		return data;
	}

	public void setData(CanStrike data) {
		this.data = data;
	}

	public static class CanStrike {
		/**
		 * An int rather than a boolean, so callers compare it to a number; it reads 0 until set.
		 */
		private int is_strike;

		public int getIs_strike() {
			return is_strike;
		}

		public void setIs_strike(int is_strike) {
			this.is_strike = is_strike;
		}
	}
}
