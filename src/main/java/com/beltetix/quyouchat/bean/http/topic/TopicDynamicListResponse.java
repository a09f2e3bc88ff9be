/*
 * Wraps a list of SweetCircleDynamic entries as data; getData returns the stored list itself, so
 * changes made through it affect this response.
 */
package com.beltetix.quyouchat.bean.http.topic;

import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class TopicDynamicListResponse extends HttpBaseResponse {

    private List<SweetCircleDynamic> data;

    public List<SweetCircleDynamic> getData() {
        return data;
    }

    public void setData(List<SweetCircleDynamic> data) {
        this.data = data;
    }
}
