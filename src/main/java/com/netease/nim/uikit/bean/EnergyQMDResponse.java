/*
 * Wraps an EnergyQMDBean as the data payload of an HttpBaseResponse; getData returns null until
 * setData assigns it.
 */
package com.netease.nim.uikit.bean;

import com.mt.http.net.HttpBaseResponse;

public class EnergyQMDResponse extends HttpBaseResponse {

    private EnergyQMDBean data;

    public EnergyQMDBean getData() {
        return data;
    }

    public void setData(EnergyQMDBean data) {
        this.data = data;
    }
}
