/*
 * Carries an IMSendGiftNewBean as the data of an HttpBaseResponse; getData returns null until
 * setData assigns it.
 */
package com.netease.nim.uikit.bean;

import com.mt.http.net.HttpBaseResponse;

public class IMSendGiftNewResponse extends HttpBaseResponse {

    private IMSendGiftNewBean data;

    public IMSendGiftNewBean getData() {
        return data;
    }

    public void setData(IMSendGiftNewBean data) {
        this.data = data;
    }
}
