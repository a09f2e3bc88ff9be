package com.beltetix.quyouchat.util.event.param;

import java.util.LinkedHashMap;
import java.util.Map;

/** The details of a tracked action: where, and the item's id and name. */
public final class EventParams {
    private EventParams() {
    }

    public static Map<String, String> build(String source, String id, String name) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("source", source);
        params.put("id", id);
        params.put("name", name);
        return params;
    }
}
