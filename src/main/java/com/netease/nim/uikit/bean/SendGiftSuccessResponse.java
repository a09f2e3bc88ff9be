/*
 * Carries a SendGiftSuccessBean as the data of an HttpBaseResponse; getData returns null until
 * setData assigns it.
 */
package com.netease.nim.uikit.bean;

import com.mt.http.net.HttpBaseResponse;

public class SendGiftSuccessResponse extends HttpBaseResponse {
    private SendGiftSuccessBean data;

    public SendGiftSuccessBean getData() {
        return data;
    }

    public void setData(SendGiftSuccessBean data) {
        this.data = data;
    }
}
