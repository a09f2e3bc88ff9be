/*
 * Holds a recharge history: data is a Gold wrapper whose list contains RechargeDetail rows, each
 * with a coin amount, a payment method and a time text.
 */
package com.beltetix.quyouchat.bean.http.pay;

import com.mt.http.net.HttpBaseResponse;

import java.util.ArrayList;

public class RechargeDetailResponse extends HttpBaseResponse {

    private Gold data;

    public Gold getData() {
        return data;
    }

    public void setData(Gold data) {
        this.data = data;
    }

    public class Gold {
        /**
         * Declared as ArrayList rather than List, so setList accepts only ArrayList instances;
         * getList hands back the stored list itself.
         */
        private ArrayList<RechargeDetail> list;

        public ArrayList<RechargeDetail> getList() {
            return list;
        }

        public void setList(ArrayList<RechargeDetail> list) {
            this.list = list;
        }
    }

    /**
     * Non-static inner class, tied to an enclosing RechargeDetailResponse just like Gold.
     */
    public class RechargeDetail {
        private int coin;
        private String paymethod;
        /**
         * timeline is kept as a String; no date parsing happens here.
         */
        private String timeline;

        public int getCoin() {
            return coin;
        }

        public String getPaymethod() {
            return paymethod;
        }

        public String getTimeline() {
            return timeline;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setPaymethod(String paymethod) {
            this.paymethod = paymethod;
        }

        public void setTimeline(String timeline) {
            this.timeline = timeline;
        }
    }
}
