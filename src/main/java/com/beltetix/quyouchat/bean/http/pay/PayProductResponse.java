/*
 * Carries product menus for payment: data holds a full and a mini ProductMenu, and each menu
 * splits its PayProduct items into an alipay list and a wx list, plus a tips string.
 */
package com.beltetix.quyouchat.bean.http.pay;

import com.beltetix.quyouchat.bean.pay.PayProduct;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class PayProductResponse extends HttpBaseResponse {

    private ProductData data;

    public ProductData getData() {
        return data;
    }

    public void setData(ProductData data) {
        this.data = data;
    }

    /**
     * The static nested classes here can be built without a PayProductResponse instance.
     */
    public static class ProductData {

        private ProductMenu full;
        private ProductMenu mini;

        public ProductMenu getFull() {
            return full;
        }

        public ProductMenu getMini() {
            return mini;
        }

        public void setFull(ProductMenu full) {
            this.full = full;
        }

        public void setMini(ProductMenu mini) {
            this.mini = mini;
        }
    }

    public static class ProductMenu {

        /**
         * The list names alipay and wx match the strings PayMode returns from getChannel for its
         * two constants, but nothing here picks a list by channel.
         */
        private List<PayProduct> alipay;
        private String tips;
        private List<PayProduct> wx;

        public List<PayProduct> getAlipay() {
            return alipay;
        }

        public String getTips() {
            return tips;
        }

        public List<PayProduct> getWx() {
            return wx;
        }

        public void setAlipay(List<PayProduct> alipay) {
            this.alipay = alipay;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setWx(List<PayProduct> wx) {
            this.wx = wx;
        }
    }
}
