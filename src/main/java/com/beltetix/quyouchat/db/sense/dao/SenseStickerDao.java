package com.beltetix.quyouchat.db.sense.dao;

/** The downloaded stickers (table SenseSticker): where each url's file is kept. */
public interface SenseStickerDao {
    String getCachePath(String url);
}
