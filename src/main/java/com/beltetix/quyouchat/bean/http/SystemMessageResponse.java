/*
 * Holds a list of OfficialBean messages directly as data, so getData returns that list itself, or
 * null if it was never set.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.OfficialBean;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class SystemMessageResponse extends HttpBaseResponse {

    private List<OfficialBean> data;

    public List<OfficialBean> getData() {
        return data;
    }

    public void setData(List<OfficialBean> data) {
        this.data = data;
    }
}
