/*
 * Implements SenseMeDao, which declares no methods.
 */
package com.beltetix.quyouchat.database.beauty.dao;

import androidx.room.RoomDatabase;

import com.beltetix.quyouchat.db.sense.dao.SenseMeDao;

/** SenseMeDao over the SenseME table. */
public final class SenseMeDaoImpl implements SenseMeDao {
    /**
     * Takes the Room database but stores nothing.
     */
    public SenseMeDaoImpl(RoomDatabase db) {
    }
}
