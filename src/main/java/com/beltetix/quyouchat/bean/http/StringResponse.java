package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/** An answer whose data is one string. */
public class StringResponse extends HttpBaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
