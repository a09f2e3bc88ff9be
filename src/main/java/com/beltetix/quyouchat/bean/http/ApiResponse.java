/*
 * Response bean whose data carries three address strings, api, cdn and upload. Each is stored and
 * returned as given, with no checks or defaults, so an unset one reads as null.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

public class ApiResponse extends HttpBaseResponse {

	private ApiData data;

	public ApiData getData() {
		return data;
	}

	public void setData(ApiData data) {
		this.data = data;
	}

	public class ApiData {
		private String api;
		private String cdn;
		private String upload;

		public String getApi() {
			return api;
		}

		public String getCdn() {
			return cdn;
		}

		public String getUpload() {
			return upload;
		}

		public void setApi(String api) {
			this.api = api;
		}

		public void setCdn(String cdn) {
			this.cdn = cdn;
		}

		public void setUpload(String upload) {
			this.upload = upload;
		}
	}
}
