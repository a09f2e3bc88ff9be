package com.beltetix.quyouchat.room.view.wheelsurf;

/** Told when a wheel cell has finished blinking as the one the wheel stopped on. */
public interface SelectListener {
    void onSelected();
}
