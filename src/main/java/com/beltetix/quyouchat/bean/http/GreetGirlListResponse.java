package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.GreetBean;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** A page of users to greet or meet. */
public class GreetGirlListResponse extends HttpBaseResponse {
    private List<GreetBean> data;

    public List<GreetBean> getData() {
        return data;
    }
}
