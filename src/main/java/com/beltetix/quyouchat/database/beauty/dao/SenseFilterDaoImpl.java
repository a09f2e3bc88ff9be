/*
 * Reads and writes the SenseFilter table on the Room database the caller passes in: getCachePath
 * finds the stored file path for a url, and saveFilter writes one row per filter item.
 */
package com.beltetix.quyouchat.database.beauty.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.beltetix.quyouchat.beauty.bean.FilterItem;
import com.beltetix.quyouchat.db.sense.dao.SenseDao;

/** SenseDao over the SenseFilter table. */
public final class SenseFilterDaoImpl implements SenseDao {
    private final RoomDatabase db;

    public SenseFilterDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public String getCachePath(String url) {
        try (Cursor c = db.query("SELECT `cachePath` FROM `SenseFilter` WHERE `url` = ?", new Object[]{url})) {
            // With no row for the url, moveToFirst is false and the result is null; the try block
            // closes the cursor either way.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public void saveFilter(FilterItem item) {
        // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of failing.
        db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO `SenseFilter` (`url`, `name`, `thumbnail`, `md5`, `cachePath`) VALUES (?, ?, ?, ?, ?)",
                new Object[]{item.getUrl(), item.getName(), item.getThumbnail(), item.getMd5(), item.getCachePath()});
    }
}
