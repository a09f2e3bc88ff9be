package com.beltetix.quyouchat.storage.gift.dao;

import androidx.room.RoomDatabase;

import com.beltetix.quyouchat.db.gift.dao.GiftRecordDao;

/** GiftRecordDao over the RiderConfig table. */
public final class RiderDaoImpl implements GiftRecordDao {

    public RiderDaoImpl(RoomDatabase db) {
    }
}
