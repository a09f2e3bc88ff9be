/*
 * Looks up, in the SenseSticker table of the given Room database, the stored file path for a
 * sticker url.
 */
package com.beltetix.quyouchat.database.beauty.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.beltetix.quyouchat.db.sense.dao.SenseStickerDao;

/** SenseStickerDao over the SenseSticker table. */
public final class SenseStickerDaoImpl implements SenseStickerDao {
    private final RoomDatabase db;

    public SenseStickerDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public String getCachePath(String url) {
        try (Cursor c = db.query("SELECT `cachePath` FROM `SenseSticker` WHERE `url` = ?", new Object[]{url})) {
            // Only the first matching row is read; no match gives null.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
