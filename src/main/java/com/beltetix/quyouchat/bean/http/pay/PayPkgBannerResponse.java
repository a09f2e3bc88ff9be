/*
 * Holds a list of banner entries under the common HttpBaseResponse fields, each entry with an
 * image string and a uri_type and uri_url pair.
 */
package com.beltetix.quyouchat.bean.http.pay;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class PayPkgBannerResponse extends HttpBaseResponse {

    private List<PayPkgData> data;

    public List<PayPkgData> getData() {
        return data;
    }

    public void setData(List<PayPkgData> data) {
        this.data = data;
    }

    /**
     * Non-static inner class: every instance keeps a reference to an enclosing
     * PayPkgBannerResponse and must be created through one, as in outer.new PayPkgData().
     */
    public class PayPkgData {
        private String img;
        private String uri_type;
        private String uri_url;

        public String getImg() {
            return img;
        }

        public String getUri_type() {
            return uri_type;
        }

        public String getUri_url() {
            return uri_url;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setUri_type(String uri_type) {
            this.uri_type = uri_type;
        }

        public void setUri_url(String uri_url) {
            this.uri_url = uri_url;
        }
    }
}
