package com.beltetix.quyouchat.db.sense.dao;

/** The downloaded makeups (table SenseMakeup): where each url's file is kept. */
public interface SenseFilterDao {
    String getCachePath(String url);
}
