/*
 * Holds a response whose payload carries one string, read as getData().getInfoStr(); data stays
 * null until setData is called.
 */
package com.beltetix.quyouchat.bean.http.auth;

import com.mt.http.net.HttpBaseResponse;

public class AliAuthInfoResponse extends HttpBaseResponse {

    private AliAuthInfo data;

    public AliAuthInfo getData() {
        return data;
    }

    public void setData(AliAuthInfo data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each AliAuthInfo is bound to an enclosing AliAuthInfoResponse
     * instance.
     */
    public class AliAuthInfo{
        private String infoStr;

        public String getInfoStr() {
            return infoStr;
        }

        public void setInfoStr(String infoStr) {
            this.infoStr = infoStr;
        }
    }

}
