package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** The uids the user muted (no pushes from them). */
public class DisturbResponse extends HttpBaseResponse {
    private Disturb data;

    public Disturb getData() {
        return data;
    }

    public static class Disturb {
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}
