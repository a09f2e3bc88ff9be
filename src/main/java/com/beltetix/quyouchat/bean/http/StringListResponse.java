package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** A list of texts (topics, voice templates). */
public class StringListResponse extends HttpBaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
