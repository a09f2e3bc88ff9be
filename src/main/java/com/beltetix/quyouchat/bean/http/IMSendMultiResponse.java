package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/** How many friends a bulk message may go to now (0: none). */
public class IMSendMultiResponse extends HttpBaseResponse {
    private int data;

    public int getData() {
        return data;
    }
}
