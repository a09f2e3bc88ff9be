package com.beltetix.quyouchat.image.track;

import com.beltetix.quyouchat.common.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/** Times page visits by name: a visit runs from beginPage to endPage and is logged with its source. */
public final class PageTracker {
    private static final Map<String, Long> STARTS = new HashMap<>();
    private static final Map<String, String> LABELS = new HashMap<>();

    private PageTracker() {
    }

    public static synchronized void beginPage(String page, String target, String source) {
        STARTS.put(page, System.currentTimeMillis());
        LABELS.put(page, target + "/" + source);
    }

    public static synchronized void endPage(String page) {
        Long start = STARTS.remove(page);
        if (start != null) {
            Logger.getInstance().info("PageTracker", page + " " + LABELS.remove(page) + " "
                    + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
