/*
 * Holds the reply that starts an Alipay payment. getData returns AlipayData with a charge number,
 * a paycoin value and the signing values sign, sign_data, sign_type and signurl. Every value,
 * paycoin included, is kept as a String exactly as set, and nothing is parsed or checked against
 * the other fields.
 */
package com.beltetix.quyouchat.bean.http.pay;

import com.mt.http.net.HttpBaseResponse;

public class AlipayResponse extends HttpBaseResponse {
    private AlipayData data;

    public AlipayData getData() {
        return data;
    }

    public void setData(AlipayData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing AlipayResponse. setData can attach
     * it to a different response than the one it was created from.
     */
    public class AlipayData {
        private String charge_no;
        /**
         * paycoin is a String, so any arithmetic on it needs parsing by the caller first.
         */
        private String paycoin;
        private String sign;
        private String sign_data;
        private String sign_type;
        private String signurl;

        public String getCharge_no() {
            return charge_no;
        }

        public String getPaycoin() {
            return paycoin;
        }

        public String getSign() {
            return sign;
        }

        public String getSign_data() {
            return sign_data;
        }

        public String getSign_type() {
            return sign_type;
        }

        public String getSignurl() {
            return signurl;
        }

        public void setCharge_no(String charge_no) {
            this.charge_no = charge_no;
        }

        public void setPaycoin(String paycoin) {
            this.paycoin = paycoin;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSign_data(String sign_data) {
            this.sign_data = sign_data;
        }

        public void setSign_type(String sign_type) {
            this.sign_type = sign_type;
        }

        public void setSignurl(String signurl) {
            this.signurl = signurl;
        }
    }
}
