/*
 * Response whose data holds an int finish value and two Banner lists, home and live.
 */
package com.beltetix.quyouchat.bean;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class BannerHttpResponse extends HttpBaseResponse {

	private BannerData data;

	public BannerData getData() {
		return data;
	}

	public void setData(BannerData data) {
		this.data = data;
	}

	/**
	 * Declared as an inner, non-static class, so each instance carries a reference to an enclosing
	 * BannerHttpResponse and cannot be created without one.
	 */
	public class BannerData {
		private int finish;
		private List<Banner> home;
		private List<Banner> live;

		public int getFinish() {
			return finish;
		}

		public List<Banner> getHome() {
			return home;
		}

		public List<Banner> getLive() {
			return live;
		}

		public void setFinish(int finish) {
			this.finish = finish;
		}

		public void setHome(List<Banner> home) {
			this.home = home;
		}

		public void setLive(List<Banner> live) {
			this.live = live;
		}
	}
}
