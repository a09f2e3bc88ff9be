/*
 * Reuses UserTipsResponse.UserTipsInfo as the data payload, so this response has the same shape as
 * the user tips data.
 */
package com.beltetix.quyouchat.bean;

import com.mt.http.net.HttpBaseResponse;

/**
 * 视频或语音通话用户信息
 */
public class AvChatUserResponse extends HttpBaseResponse {
	private UserTipsResponse.UserTipsInfo data;

	public UserTipsResponse.UserTipsInfo getData() {
		return data;
	}

	public void setData(UserTipsResponse.UserTipsInfo data) {
		this.data = data;
	}
}
