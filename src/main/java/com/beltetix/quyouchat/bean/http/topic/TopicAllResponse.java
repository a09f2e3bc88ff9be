/*
 * Parsed answer whose data is the full topic list, returned exactly as parsed.
 */
package com.beltetix.quyouchat.bean.http.topic;

import com.beltetix.quyouchat.bean.Topic;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class TopicAllResponse extends HttpBaseResponse {
    private List<Topic> data;

    public List<Topic> getData() {
        return data;
    }
}
