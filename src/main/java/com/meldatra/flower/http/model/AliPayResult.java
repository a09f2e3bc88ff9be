/*
 * Holds a payment result: a nested AlipayTradeAppPayResponse with the trade fields, plus the sign
 * string and its sign_type. All fields use snake_case names and are public, and each has a getter
 * and setter. Every value, including total_amount and timestamp, stays an unparsed string.
 */
package com.meldatra.flower.http.model;

/**
 * 支付宝充值回調
 */

public class AliPayResult {

    /**
     * Null until set, so callers must check it before reading trade fields.
     */
    public AlipayTradeAppPayResponse alipay_trade_app_pay_response;
    /**
     * Names the scheme of sign; both are plain strings.
     */
    public String sign_type;
    public String sign;

    public AlipayTradeAppPayResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setAlipay_trade_app_pay_response(AlipayTradeAppPayResponse alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    /**
     * A plain holder for the trade fields with no validation or parsing, so turning total_amount
     * into a number is left to callers.
     */
    public static class AlipayTradeAppPayResponse {

        public String code;
        public String msg;
        public String app_id;
        public String auth_app_id;
        public String charset;
        public String timestamp;
        public String total_amount;
        /**
         * trade_no and out_trade_no are two separate identifiers, and nothing here relates one to
         * the other.
         */
        public String trade_no;
        public String seller_id;
        public String out_trade_no;

        public String getApp_id() {
            return app_id;
        }

        public String getAuth_app_id() {
            return auth_app_id;
        }

        public String getCharset() {
            return charset;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setAuth_app_id(String auth_app_id) {
            this.auth_app_id = auth_app_id;
        }

        public void setCharset(String charset) {
            this.charset = charset;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }
    }
}
