/*
 * Carries the result of a payment-creation request: on top of whatever the HttpBaseResponse base
 * defines, data holds one PayCreate with ten string values. Every field, including paycoin and
 * timestamp, is kept as a String and passes through setters and getters unchanged, with no parsing
 * or checking. Note that paycoin is a String here, while the paycoin of PayPkg is an int.
 */
package com.beltetix.quyouchat.bean.http.pay;

import com.mt.http.net.HttpBaseResponse;

public class PayCreateResponse extends HttpBaseResponse {

    /**
     * Null until setData is called, so callers chaining through getData() must allow for that.
     */
    private PayCreate data;

    public PayCreate getData() {
        return data;
    }

    public void setData(PayCreate data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing PayCreateResponse, unlike the
     * inner classes of the sibling response types. All of its fields start null.
     */
    public static class PayCreate {
        private String appid;
        private String channel;
        private String charge_no;
        private String noncestr;
        private String partnerid;
        private String paycoin;
        private String prepayid;
        /**
         * sign and signurl are stored independently; nothing here ties one to the other or to the
         * remaining fields.
         */
        private String sign;
        private String signurl;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getChannel() {
            return channel;
        }

        public String getCharge_no() {
            return charge_no;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPaycoin() {
            return paycoin;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getSignurl() {
            return signurl;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCharge_no(String charge_no) {
            this.charge_no = charge_no;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public void setPaycoin(String paycoin) {
            this.paycoin = paycoin;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSignurl(String signurl) {
            this.signurl = signurl;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
