/*
 * Response bean whose data member carries the fields of an authorization request, laid out like
 * the sample JSON in the class comment, where each field name matches a key under data. The outer
 * class adds only the data slot to HttpBaseResponse, and AlipayAuthor holds the strings. Every
 * accessor copies a reference in or out without checks.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/**
 * {"data":{"apiname":"com.alipay.account.auth","app_id":"<APP_ID>","app_name":"ma",
 * "auth_type":"LOGIN","biz_type":"openservice","method":"alipay.open.auth.authorize",
 * "pid":"<PID>","product_id":"APP_FAST_LOGIN","scope":"kuaijie",
 * "sign":"<SIGN>",
 *         "sign_type":"RSA","target_id":"<TARGET_ID>"},
 * "msg":"ok","status":1}
 */
public class AlipayAuthoriResponse extends HttpBaseResponse {

	/**
	 * Stays null until setData runs, so callers of getData must check for null.
	 */
	private AlipayAuthor data;

	public AlipayAuthor getData() {
		return data;
	}

	public void setData(AlipayAuthor data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so code that constructs it directly needs an enclosing
	 * AlipayAuthoriResponse instance, written as response.new AlipayAuthor().
	 */
	public class AlipayAuthor {
		private String apiname;
		private String app_id;
		private String app_name;
		private String auth_type;
		private String biz_type;
		private String method;
		private String pid;
		private String product_id;
		private String scope;
		/**
		 * sign and sign_type are stored as plain strings; nothing here computes or checks the
		 * signature, so callers get exactly what was set.
		 */
		private String sign;
		private String sign_type;
		private String target_id;
		private String zhima;

		public String getApiname() {
			return apiname;
		}

		public String getApp_id() {
			return app_id;
		}

		public String getApp_name() {
			return app_name;
		}

		public String getAuth_type() {
			return auth_type;
		}

		public String getBiz_type() {
			return biz_type;
		}

		public String getMethod() {
			return method;
		}

		public String getPid() {
			return pid;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getScope() {
			return scope;
		}

		public String getSign() {
			return sign;
		}

		public String getSign_type() {
			return sign_type;
		}

		public String getTarget_id() {
			return target_id;
		}

		public void setApiname(String apiname) {
			this.apiname = apiname;
		}

		public void setApp_id(String app_id) {
			this.app_id = app_id;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public void setAuth_type(String auth_type) {
			this.auth_type = auth_type;
		}

		public void setBiz_type(String biz_type) {
			this.biz_type = biz_type;
		}

		public void setMethod(String method) {
			this.method = method;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setScope(String scope) {
			this.scope = scope;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public void setSign_type(String sign_type) {
			this.sign_type = sign_type;
		}

		public void setTarget_id(String target_id) {
			this.target_id = target_id;
		}
	}
}
