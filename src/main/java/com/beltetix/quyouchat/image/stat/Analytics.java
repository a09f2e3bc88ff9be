/*
 * Each call logs one info line under the Analytics tag: the event name, with its params map when
 * given, or a page name at start and end.
 */
package com.beltetix.quyouchat.image.stat;

import com.beltetix.quyouchat.common.utils.Logger;

import java.util.Map;

/** Usage events; no analytics service here, so they go to the log. */
public final class Analytics {
    private Analytics() {
    }

    public static void onEvent(String event) {
        Logger.getInstance().info("Analytics", event);
    }

    public static void onEvent(String event, Map<String, String> params) {
        Logger.getInstance().info("Analytics", event + " " + params);
    }

    public static void onPageStart(String page) {
        Logger.getInstance().info("Analytics", "page start " + page);
    }

    public static void onPageEnd(String page) {
        Logger.getInstance().info("Analytics", "page end " + page);
    }
}
