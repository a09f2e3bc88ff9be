/*
 * Looks up, in the SenseMakeup table of the given Room database, the stored file path for a makeup
 * url.
 */
package com.beltetix.quyouchat.database.beauty.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.beltetix.quyouchat.db.sense.dao.SenseFilterDao;

/** SenseFilterDao over the SenseMakeup table. */
public final class SenseMakeupDaoImpl implements SenseFilterDao {
    private final RoomDatabase db;

    public SenseMakeupDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public String getCachePath(String url) {
        try (Cursor c = db.query("SELECT `cachePath` FROM `SenseMakeup` WHERE `url` = ?", new Object[]{url})) {
            // Only the first matching row is read; no match gives null.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
