/*
 * Response bean whose data pairs a list of ChatBg entries with an int index.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.ChatBg;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class ChatBgListResponse extends HttpBaseResponse {

	private ChatBgListData data;

	public ChatBgListData getData() {
		return data;
	}

	public void setData(ChatBgListData data) {
		this.data = data;
	}

	public class ChatBgListData {

        /**
         * index is not checked against the size of list here; an unset index reads as 0, which
         * points at no entry when the list is empty or null.
         */
        private int index;
        private List<ChatBg> list;

        public int getIndex() {
            return index;
        }

        public List<ChatBg> getList() {
            return list;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setList(List<ChatBg> list) {
            this.list = list;
        }
    }
}
