/*
 * Response bean whose data holds three strings, kefu_id, remark and url, each stored and returned
 * unchanged.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

public class CustomServiceResponse extends HttpBaseResponse {

	private CustomServiceData data;

	public CustomServiceData getData() {
		return data;
	}

	public void setData(CustomServiceData data) {
		this.data = data;
	}

	/**
	 * No defaults are set, so each string reads as null until its setter runs; callers that build
	 * a link from url should check it first.
	 */
	public class CustomServiceData {
		private String kefu_id;
		private String remark;
		private String url;

		public String getKefu_id() {
			return kefu_id;
		}

		public String getRemark() {
			return remark;
		}

		public String getUrl() {
			return url;
		}

		public void setKefu_id(String kefu_id) {
			this.kefu_id = kefu_id;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
