/*
 * Holds two message strings and a list of customer service account strings, with getters and
 * setters only; no field has a default, so each stays null until set.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class CustomersInfo {

    public String defaultMsg;
    public String goldVipMsg;
    /**
     * May be null or empty; nothing here checks either case.
     */
    public List<String> customerServiceAccounts;

    public List<String> getCustomerServiceAccounts() {
        return customerServiceAccounts;
    }

    public String getDefaultMsg() {
        return defaultMsg;
    }

    public String getGoldVipMsg() {
        return goldVipMsg;
    }

    public void setCustomerServiceAccounts(List<String> customerServiceAccounts) {
        this.customerServiceAccounts = customerServiceAccounts;
    }

    public void setDefaultMsg(String defaultMsg) {
        this.defaultMsg = defaultMsg;
    }

    public void setGoldVipMsg(String goldVipMsg) {
        this.goldVipMsg = goldVipMsg;
    }
}
