package com.beltetix.quyouchat.storage.gift.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.beltetix.quyouchat.db.gift.dao.BigGiftDao;

/** BigGiftDao over the BigGiftConfig table. */
public final class BigGiftDaoImpl implements BigGiftDao {
    private final RoomDatabase db;

    public BigGiftDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public String getLocalUrl(int giftId, String md5) {
        try (Cursor c = db.query("SELECT `local_url` FROM `BigGiftConfig` WHERE `gift_id` = ? AND `md5` = ?",
                new Object[]{giftId, md5})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public void save(int giftId, String localUrl, String md5) {
        db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO `BigGiftConfig` (`gift_id`, `local_url`, `md5`) VALUES (?, ?, ?)",
                new Object[]{giftId, localUrl, md5});
    }
}
