package com.beltetix.quyouchat.image.storage;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.common.utils.SharedPrefs;

/** The last paid order number of each account (key: the uid), kept on the device. */
public final class LocalStorage {
    private LocalStorage() {
    }

    public static void put(String uid, String orderNo) {
        SharedPrefs.of(AppContextHolder.getContext(), "pay_orders").put(uid, orderNo);
    }

    public static void save(String uid, String orderNo) {
        put(uid, orderNo);
    }

    public static void saveOrderId(String uid, String orderNo) {
        put(uid, orderNo);
    }

    public static void savePayOrder(String uid, String orderNo) {
        put(uid, orderNo);
    }
}
