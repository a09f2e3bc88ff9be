/*
 * Holds the order data for a Huawei payment. getData returns HuaweiPayData with amount, currency,
 * country, merchant and product details, a request id, an SDK channel, a service catalog, a sign,
 * and a url with urlVer. The object only stores what is set on it: amount stays a String, and no
 * field is checked or derived from another.
 */
package com.beltetix.quyouchat.bean.http.pay;

import com.mt.http.net.HttpBaseResponse;

public class HuaweiPayResponse extends HttpBaseResponse {
    private HuaweiPayData data;

    public HuaweiPayData getData() {
        return data;
    }

    public void setData(HuaweiPayData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each HuaweiPayData needs an enclosing HuaweiPayResponse to be
     * instantiated.
     */
    public class HuaweiPayData {
        private String amount;
        /**
         * applicationID and sdkChannel are the only int fields and read 0 when unset. Every other
         * field is a String and reads null until its setter runs.
         */
        private int applicationID;
        private String country;
        private String currency;
        private String extReserved;
        /**
         * merchantId is written only through setMerchantld, whose name has a lowercase l where
         * getMerchantId has a capital I. Code or tools that pair getters and setters by exact name
         * treat the two as different properties, so filling this field means calling
         * setMerchantld.
         */
        private String merchantId;
        private String merchantName;
        private String productDesc;
        private String productName;
        private String requestId;
        private int sdkChannel;
        private String serviceCatalog;
        /**
         * sign is stored as given. Nothing here computes it or verifies it against amount,
         * requestId or the other fields.
         */
        private String sign;
        private String url;
        private String urlVer;

        public String getAmount() {
            return amount;
        }

        public int getApplicationID() {
            return applicationID;
        }

        public String getCountry() {
            return country;
        }

        public String getCurrency() {
            return currency;
        }

        public String getExtReserved() {
            return extReserved;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getProductName() {
            return productName;
        }

        public String getRequestId() {
            return requestId;
        }

        public int getSdkChannel() {
            return sdkChannel;
        }

        public String getServiceCatalog() {
            return serviceCatalog;
        }

        public String getSign() {
            return sign;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlVer() {
            return urlVer;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setApplicationID(int applicationID) {
            this.applicationID = applicationID;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setExtReserved(String extReserved) {
            this.extReserved = extReserved;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setMerchantld(String merchantld) {
            this.merchantId = merchantld;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setSdkChannel(int sdkChannel) {
            this.sdkChannel = sdkChannel;
        }

        public void setServiceCatalog(String serviceCatalog) {
            this.serviceCatalog = serviceCatalog;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlVer(String urlVer) {
            this.urlVer = urlVer;
        }
    }
}
