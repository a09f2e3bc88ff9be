package com.beltetix.quyouchat.service;

/**
 * The result of a payment: code 200 paid (data = the order number), 1000000 WeChat not installed,
 * 1000 network failure, anything else not paid, with the reason in msg.
 */
public interface PayCallback<T> {
    void onResult(int code, String msg, T data, Throwable error);
}
