/*
 * Response bean for an avatar check: data holds two image URLs and an integer reason, matching the
 * keys of the sample JSON in the class comment.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.io.Serializable;

/**
 * {"data":{"appface_img":"http://img-cdn.example/image/579/1492496410961_90421.jpg","reason":1,
 * "realPerson_img":"http://img-cdn.example/image/579/1492496410409_77230.jpg"
 * },"msg":"头像已通过","status":1}
 */
public class AppfaceAuthResponse extends HttpBaseResponse {

	private AppfaceAuthData data;

	public AppfaceAuthData getData() {
		return data;
	}

	public void setData(AppfaceAuthData data) {
		this.data = data;
	}

	public class AppfaceAuthData implements Serializable {
		private String appface_img;
		private String realPerson_img;
		/**
		 * reason is an int with no mapping here; the sample pairs reason 1 with its msg, and an
		 * unset value reads as 0.
		 */
		private int reason;

		public String getAppface_img() {
			return appface_img;
		}

		public String getRealPerson_img() {
			return realPerson_img;
		}

		public int getReason() {
			return reason;
		}

		public void setAppface_img(String appface_img) {
			this.appface_img = appface_img;
		}

		public void setRealPerson_img(String realPerson_img) {
			this.realPerson_img = realPerson_img;
		}

		public void setReason(int reason) {
			this.reason = reason;
		}
	}
}
