package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/** Whether to warn a man about strangers' messages: by his spending level. */
public class GirlStrangeTipsResponse extends HttpBaseResponse {
    private GirlStrangeTips data;

    public GirlStrangeTips getData() {
        return data;
    }

    public static class GirlStrangeTips {
        private int costlevel;

        public int getCostlevel() {
            return costlevel;
        }
    }
}
