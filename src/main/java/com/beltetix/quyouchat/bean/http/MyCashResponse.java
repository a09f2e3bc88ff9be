package com.beltetix.quyouchat.bean.http;

/** A woman's cash as the my tab's wallet row holds it; nothing reads its fields yet. */
public class MyCashResponse {
    public static class MyCash {
    }
}
