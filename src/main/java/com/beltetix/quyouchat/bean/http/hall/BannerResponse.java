/*
 * Holds a response whose data is a list of BannerHttpResponse entries, kept and returned as the
 * same list reference without copying.
 */
package com.beltetix.quyouchat.bean.http.hall;

import com.beltetix.quyouchat.bean.BannerHttpResponse;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class BannerResponse extends HttpBaseResponse {

    List<BannerHttpResponse> data;

    public List<BannerHttpResponse> getData() {
        return data;
    }

    public void setData(List<BannerHttpResponse> data) {
        this.data = data;
    }
}
