/*
 * Holds one SweetCircleDynamic directly as its data, with no nested wrapper type. getData returns
 * null until setData is called.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.mt.http.net.HttpBaseResponse;

/**
 * 甜心圈动态详情响应
 */

public class SweetCircleDetailResponse extends HttpBaseResponse {

    private SweetCircleDynamic data;

    public SweetCircleDynamic getData() {
        return data;
    }

    public void setData(SweetCircleDynamic data) {
        this.data = data;
    }
}
