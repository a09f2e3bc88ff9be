/*
 * Holds the parsed reply of a login call, made of the inherited HttpBaseResponse part plus a
 * LoginData payload reached through getData. LoginData extends UserInfo, so one object carries the
 * inherited user fields together with the login-only values declared here. Every member is a plain
 * field with a getter and a setter, and nothing is checked or derived.
 */
package com.beltetix.quyouchat.bean.http.login;

import com.beltetix.quyouchat.bean.UserInfo;
import com.mt.http.net.HttpBaseResponse;

public class LoginResponse extends HttpBaseResponse {
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    /**
     * LoginData is a non-static inner class, so each instance needs an enclosing LoginResponse to
     * be created. Its int fields lock and reg_model read 0 when never set, and its String fields
     * read null.
     */
    public class LoginData extends UserInfo {
        private String action;
        private int lock;
        private String netease_token;
        private int reg_model;
        private String regfrom;
        private String type;

        public String getAction() {
            return action;
        }

        public int getLock() {
            return lock;
        }

        public String getNetease_token() {
            return netease_token;
        }

        public int getReg_model() {
            return reg_model;
        }

        public String getRegfrom() {
            return regfrom;
        }

        public String getType() {
            return type;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }

        public void setNetease_token(String netease_token) {
            this.netease_token = netease_token;
        }

        public void setReg_model(int reg_model) {
            this.reg_model = reg_model;
        }

        public void setRegfrom(String regfrom) {
            this.regfrom = regfrom;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
