/*
 * Pairs a bank code with a display name: getValue returns the code, while getText and toString
 * both return the name.
 */
package com.beltetix.quyouchat.bean.http;

/**
 * 银行卡配置
 */
public class BankCardOption   {
    private String bankCode = "";
    private String bankName = "";

    public BankCardOption() {
        bankCode = "";
        bankName = "";
    }

    public String getText() {
        return bankName;
    }

    public String getValue() {
        return bankCode;
    }

    @Override
    public String toString() {
        return bankName;

    }

    /**
     * Values are stored as given, so new BankCardOption("X", "Y") yields "X" from getValue and "Y"
     * from getText and toString.
     */
    public BankCardOption(String bankCode, String bankName) {
        this.bankCode = bankCode;
        this.bankName = bankName;
    }
}
