package com.beltetix.quyouchat.image.guide;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.common.utils.SharedPrefs;

/** Whether the user has looked past the first page of the recharge centre. */
public final class PayGuide {
    private PayGuide() {
    }

    public static void onFirstPageSelected() {
        SharedPrefs.of(AppContextHolder.getContext(), "guide").put("pay_pages_seen", true);
    }
}
