/*
 * Response bean whose data is a list of PageJumpModel entries, kept by reference and null until
 * setData is called.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.PageJumpModel;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class CommunityTopResponse extends HttpBaseResponse {

	private List<PageJumpModel> data;

	public List<PageJumpModel> getData() {
		return data;
	}

	public void setData(List<PageJumpModel> data) {
		this.data = data;
	}
}
