package com.beltetix.quyouchat.image;

/** Texts shown for the app's error codes. */
public final class ErrorTips {
    private ErrorTips() {
    }

    /** Code 4: the chat's state from the server has not arrived (yet). */
    public static String getMessage(int code) {
        return code == 4 ? "网络不稳定，请稍后再试" : "操作失败(" + code + ")";
    }
}
