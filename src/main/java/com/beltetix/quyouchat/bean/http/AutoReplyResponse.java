/*
 * Response bean that wraps a list of AutoReply entries together with a selected int.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.AutoReply;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class AutoReplyResponse extends HttpBaseResponse {

    private AutoReplyData data;

    public AutoReplyData getData() {
        return data;
    }

    public void setData(AutoReplyData data) {
        this.data = data;
    }

    public class AutoReplyData {
        private List<AutoReply> list;
        /**
         * selected is stored independently of list, and nothing here checks that it falls within
         * the list's range, so callers that index list with it should bound it first.
         */
        private int selected;

        public List<AutoReply> getList() {
            return list;
        }

        public int getSelected() {
            return selected;
        }

        public void setList(List<AutoReply> list) {
            this.list = list;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
