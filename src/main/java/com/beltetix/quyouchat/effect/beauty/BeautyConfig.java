package com.beltetix.quyouchat.effect.beauty;

/** What a beauty panel offers: the face beauty sliders, and filters and stickers when enabled. */
public class BeautyConfig {
    private boolean filters = true;

    public boolean isFilters() {
        return filters;
    }
}
