package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.VoiceShowInfo;
import com.mt.http.net.HttpBaseResponse;

/** The user's voice introduction as last uploaded. */
public class VoiceShowGetResponse extends HttpBaseResponse {
    private VoiceShowInfo data;

    public VoiceShowInfo getData() {
        return data;
    }
}
