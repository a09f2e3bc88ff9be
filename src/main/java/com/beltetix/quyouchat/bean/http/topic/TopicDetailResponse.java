/*
 * Wraps a single Topic as data under the common HttpBaseResponse fields; data stays null until
 * setData is called.
 */
package com.beltetix.quyouchat.bean.http.topic;

import com.beltetix.quyouchat.bean.Topic;
import com.mt.http.net.HttpBaseResponse;

public class TopicDetailResponse extends HttpBaseResponse {

    private Topic data;

    public Topic getData() {
        return data;
    }

    public void setData(Topic data) {
        this.data = data;
    }
}
