/*
 * Describes purchasable packages in three nested levels: data wraps a PayPkgData, whose list holds
 * PayPkg entries, and each of those has its own list of PayPkgDetail rows. Reaching a detail takes
 * getData().getList().get(i).getDetail(), and any level may be null because nothing is set by
 * default. Values move through plain setters and getters with no validation.
 */
package com.beltetix.quyouchat.bean.http.pay;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class PayPkgResponse extends HttpBaseResponse {

    private PayPkgData data;

    public PayPkgData getData() {
        return data;
    }

    public void setData(PayPkgData data) {
        this.data = data;
    }

    /**
     * Shares its simple name with the banner entry type in PayPkgBannerResponse, but the two are
     * unrelated, so code must name the right outer class.
     */
    public class PayPkgData {
        private List<PayPkg> list;

        public List<PayPkg> getList() {
            return list;
        }

        public void setList(List<PayPkg> list) {
            this.list = list;
        }
    }

    /**
     * Like the other nested types in this file, this is a non-static inner class, so instances
     * exist only together with an enclosing PayPkgResponse.
     */
    public class PayPkg {
        private String bgcolor;
        /**
         * countdown and countdownGetTime are two independent longs; nothing in this class derives
         * one from the other or updates either over time.
         */
        private long countdown;
        private long countdownGetTime;
        private List<PayPkgDetail> detail;
        private int id;
        /**
         * paycoin is an int here, while PayCreate stores its paycoin as a String.
         */
        private int paycoin;
        private String subtitle;
        private String title;

        public String getBgcolor() {
            return bgcolor;
        }

        public long getCountdown() {
            return countdown;
        }

        public long getCountdownGetTime() {
            return countdownGetTime;
        }

        public List<PayPkgDetail> getDetail() {
            return detail;
        }

        public int getId() {
            return id;
        }

        public int getPaycoin() {
            return paycoin;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }

        public void setCountdownGetTime(long countdownGetTime) {
            this.countdownGetTime = countdownGetTime;
        }

        public void setDetail(List<PayPkgDetail> detail) {
            this.detail = detail;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPaycoin(int paycoin) {
            this.paycoin = paycoin;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public class PayPkgDetail {
        private String desc;
        private String info;
        private String info1;
        private String pic;

        public String getDesc() {
            return desc;
        }

        public String getInfo() {
            return info;
        }

        public String getInfo1() {
            return info1;
        }

        public String getPic() {
            return pic;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setInfo1(String info1) {
            this.info1 = info1;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
