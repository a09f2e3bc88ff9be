package com.beltetix.quyouchat.bean;

import com.mt.http.net.HttpBaseResponse;

/** A user's tips; its info type is what a call's user payload reuses. */
public class UserTipsResponse extends HttpBaseResponse {

    public static class UserTipsInfo {
    }
}
