/*
 * Response carrying two BottomIcon sets, one for the selected state and one for the unselected
 * state.
 */
package com.beltetix.quyouchat.bean;

import com.mt.http.net.HttpBaseResponse;

/**
 * 底部Icon
 */

public class BottomHttpResponse extends HttpBaseResponse {

	private BottomIconBean data;

	public BottomIconBean getData() {
		return data;
	}

	public void setData(BottomIconBean data) {
		this.data = data;
	}

	/**
	 * No defaults are set, so selected and unselected stay null until a setter assigns them.
	 */
	public static class BottomIconBean {
		private BottomIcon selected;
		private BottomIcon unselected;

		public BottomIcon getSelected() {
			return selected;
		}

		public BottomIcon getUnselected() {
			return unselected;
		}

		public void setSelected(BottomIcon selected) {
			this.selected = selected;
		}

		public void setUnselected(BottomIcon unselected) {
			this.unselected = unselected;
		}
	}
}
