package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/** A yes/no answer as a status number, like whether the user follows a room. */
public class IntegerResponse extends HttpBaseResponse {
    private StatusResponse data;

    public StatusResponse getData() {
        return data;
    }

    public static class StatusResponse {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
