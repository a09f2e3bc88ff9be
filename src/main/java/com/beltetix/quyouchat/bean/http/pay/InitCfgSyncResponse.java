/*
 * Holds a smaller configuration reply. getData returns InitCfgSync with global_bg, greet_button,
 * regtime and reply_type, plus a nested TDPayStatus holding two ints, pay_account and pay_count.
 * global_bg and greet_button also appear with the same types in InitCfgResponse.InitCfg. The two
 * classes share no code, so each copy is filled separately.
 */
package com.beltetix.quyouchat.bean.http.pay;

import com.mt.http.net.HttpBaseResponse;

public class InitCfgSyncResponse extends HttpBaseResponse {
    private InitCfgSync data;

    public InitCfgSync getData() {
        return data;
    }

    public void setData(InitCfgSync data) {
        this.data = data;
    }

    public class InitCfgSync {
        private String global_bg;
        private int greet_button;
        /**
         * regtime is a String and is not parsed here, so any date handling falls to the code that
         * reads it.
         */
        private String regtime;
        private int reply_type;
        /**
         * td stays null until setTd is called, so callers reading getTd().getPay_count() need a
         * null check first.
         */
        private TDPayStatus td;

        public String getGlobal_bg() {
            return global_bg;
        }

        public int getGreet_button() {
            return greet_button;
        }

        public String getRegtime() {
            return regtime;
        }

        public int getReply_type() {
            return reply_type;
        }

        public TDPayStatus getTd() {
            return td;
        }

        public void setGlobal_bg(String global_bg) {
            this.global_bg = global_bg;
        }

        public void setGreet_button(int greet_button) {
            this.greet_button = greet_button;
        }

        public void setRegtime(String regtime) {
            this.regtime = regtime;
        }

        public void setReply_type(int reply_type) {
            this.reply_type = reply_type;
        }

        public void setTd(TDPayStatus td) {
            this.td = td;
        }
    }

    /**
     * TDPayStatus is static and can be created without an enclosing response. Both counters are
     * ints that read 0 when unset.
     */
    public static class TDPayStatus {
        private int pay_account;
        private int pay_count;

        public int getPay_account() {
            return pay_account;
        }

        public int getPay_count() {
            return pay_count;
        }

        public void setPay_account(int pay_account) {
            this.pay_account = pay_account;
        }

        public void setPay_count(int pay_count) {
            this.pay_count = pay_count;
        }
    }
}
