/*
 * Carries an IMGiftBean as the data of an HttpBaseResponse, so the gift list is reached through
 * getData().getIm_giftlist().
 */
package com.netease.nim.uikit.bean;

import com.mt.http.net.HttpBaseResponse;

public class IMGiftBeanResponse extends HttpBaseResponse {

    private IMGiftBean data;

    public IMGiftBean getData() {
        return data;
    }

    public void setData(IMGiftBean data) {
        this.data = data;
    }
}
