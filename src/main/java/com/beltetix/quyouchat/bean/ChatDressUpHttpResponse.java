/*
 * Response whose data holds background and bubble lists of ChatDressUp plus the ids of the items
 * currently in use.
 */
package com.beltetix.quyouchat.bean;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/**
 * 聊天装扮
 */

public class ChatDressUpHttpResponse extends HttpBaseResponse {

	/**
	 * "chat_bg_id": "", //当前使用背景
	 * "bg_arr": [], //背景列表
	 * "bubbles_id": "", //当前使用气泡
	 * "bubbles_arr": [] //气泡列表
	 */

	private ChatDressBean data;

	public ChatDressBean getData() {
		return data;
	}

	public void setData(ChatDressBean data) {
		this.data = data;
	}

	public static class ChatDressBean {
		private List<ChatDressUp> bg_arr;
		private List<ChatDressUp> bubbles_arr;
		/**
		 * The in-use ids are ints even though the sample above shows them quoted, and an unset id
		 * reads as 0.
		 */
		private int bubbles_id;
		private int chat_bg_id;

		public List<ChatDressUp> getBg_arr() {
			return bg_arr;
		}

		public List<ChatDressUp> getBubbles_arr() {
			return bubbles_arr;
		}

		public int getBubbles_id() {
			return bubbles_id;
		}

		public int getChat_bg_id() {
			return chat_bg_id;
		}

		public void setBg_arr(List<ChatDressUp> bg_arr) {
			this.bg_arr = bg_arr;
		}

		public void setBubbles_arr(List<ChatDressUp> bubbles_arr) {
			this.bubbles_arr = bubbles_arr;
		}

		public void setBubbles_id(int bubbles_id) {
			this.bubbles_id = bubbles_id;
		}

		public void setChat_bg_id(int chat_bg_id) {
			this.chat_bg_id = chat_bg_id;
		}
	}
}
