/*
 * Holds a phone number and two names, qqName and wxName, as plain strings with getters and
 * setters; each is null until set.
 */
package com.meldatra.flower.http.model;

/**
 * 账户安全，手机号码返回
 */

public class AccountSecurityModel {

    public String phone;
    public String qqName;
    public String wxName;

    public String getPhone() {
        return phone;
    }

    public String getQqName() {
        return qqName;
    }

    public String getWxName() {
        return wxName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }
}
