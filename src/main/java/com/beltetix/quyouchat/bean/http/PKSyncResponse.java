package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.RoomPKInfo;
import com.mt.http.net.HttpBaseResponse;

/** The PK as the server has it now, to bring the overlay up to date. */
public class PKSyncResponse extends HttpBaseResponse {
    private RoomPKInfo data;

    public RoomPKInfo getData() {
        return data;
    }
}
