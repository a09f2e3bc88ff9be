/*
 * Typed response for an account-security query, made of the inherited HttpBaseResponse fields plus
 * a data object whose four fields mirror the keys in the sample comment.
 */
package com.beltetix.quyouchat.bean;

import com.mt.http.net.HttpBaseResponse;

public class AccountSafeHttpResponse extends HttpBaseResponse {

//"approve":2,
//"password":1,
//"phone":"",
//"safe_rate":67

	private AccountSafe data;

	public AccountSafe getData() {
		return data;
	}

	public void setData(AccountSafe data) {
		this.data = data;
	}

	public static class AccountSafe {
		/**
		 * approve, password and safe_rate are plain ints with no range checks here, so any limits
		 * are enforced by the code that reads them.
		 */
		private int approve;
		private int password;
		private String phone;
		private int safe_rate;

		public int getApprove() {
			return approve;
		}

		public int getPassword() {
			return password;
		}

		public String getPhone() {
			return phone;
		}

		public int getSafe_rate() {
			return safe_rate;
		}

		public void setApprove(int approve) {
			this.approve = approve;
		}

		public void setPassword(int password) {
			this.password = password;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setSafe_rate(int safe_rate) {
			this.safe_rate = safe_rate;
		}
	}
}
