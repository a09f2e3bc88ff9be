/*
 * Response bean whose data is a bare list of AutoReply items, returned by reference and null until
 * setData runs.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.AutoReply;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class AutoReplyGetResponse extends HttpBaseResponse {

	private List<AutoReply> data;

	public List<AutoReply> getData() {
		return data;
	}

	public void setData(List<AutoReply> data) {
		this.data = data;
	}
}
