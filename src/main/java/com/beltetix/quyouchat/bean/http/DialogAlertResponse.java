/*
 * Response bean whose data wraps a single Alert made of an image string and a uri_type/uri_param
 * pair.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

public class DialogAlertResponse extends HttpBaseResponse {
    private DialogAlertData data;

    /**
     * GetSignedCfg is the only method that assigns data, so getData returns null until it has been
     * called with a value.
     */
    public void GetSignedCfg(DialogAlertData data) {
        this.data = data;
    }

    public DialogAlertData getData() {
        return data;
    }

    public class Alert {
        private String img;
        private String uri_param;
        private String uri_type;

        public String getImg() {
            return img;
        }

        public String getUri_param() {
            return uri_param;
        }

        public String getUri_type() {
            return uri_type;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setUri_param(String uri_param) {
            this.uri_param = uri_param;
        }

        public void setUri_type(String uri_type) {
            this.uri_type = uri_type;
        }
    }

    /**
     * Adds one level of nesting, so reaching the image takes getData().getAlert().getImg(), and
     * each step may return null.
     */
    public class DialogAlertData {
        private Alert alert;

        public Alert getAlert() {
            return alert;
        }

        public void setAlert(Alert alert) {
            this.alert = alert;
        }
    }
}
