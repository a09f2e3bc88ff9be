package com.beltetix.quyouchat.db.sense.dao;

import com.beltetix.quyouchat.beauty.bean.FilterItem;

/** The downloaded filters (table SenseFilter): where each url's file is kept. */
public interface SenseDao {
    String getCachePath(String url);

    void saveFilter(FilterItem item);
}
