/*
 * Wraps the banner answer: getData returns the list of Event objects as it stands, which may be
 * null.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.Event;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** The live room's activity banners. */
public class EventResponse extends HttpBaseResponse {
    private List<Event> data;

    public List<Event> getData() {
        return data;
    }
}
