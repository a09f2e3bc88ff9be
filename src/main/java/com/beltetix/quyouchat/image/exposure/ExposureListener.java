package com.beltetix.quyouchat.image.exposure;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told which items of a list the user has seen once its scrolling settles: the visible range
 * (onExposure / onVisibleRange, both ends inclusive) and each newly shown item (onExposed).
 */
public abstract class ExposureListener {
    public abstract RecyclerView getRecyclerView();

    public void onExposure(int first, int last) {
    }

    public void onVisibleRange(int first, int last) {
    }

    /** An item shown that was not in the previous range; the child index is its place on screen. */
    public void onExposed(int exposedIndex, int exposedChildIndex) {
    }
}
