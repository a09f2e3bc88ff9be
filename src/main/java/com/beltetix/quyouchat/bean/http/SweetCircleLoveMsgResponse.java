/*
 * Holds a single SweetCircleLove object as its data, with a plain getter and setter and no further
 * structure.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleLove;
import com.mt.http.net.HttpBaseResponse;

public class SweetCircleLoveMsgResponse extends HttpBaseResponse {
    private SweetCircleLove data;

    public SweetCircleLove getData() {
        return data;
    }

    public void setData(SweetCircleLove data) {
        this.data = data;
    }
}
