package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;
import com.netease.nim.uikit.bean.RechargeSuccessBean;

/** What a charged message cost and the balances after it. */
public class RechargeSuccessResponse extends HttpBaseResponse {
    private RechargeSuccessBean data;

    public RechargeSuccessBean getData() {
        return data;
    }
}
