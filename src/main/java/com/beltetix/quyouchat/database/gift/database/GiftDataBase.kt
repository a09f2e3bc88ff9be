/*
 * Keeps one Room database in app_gift.db that exposes two gift DAOs. It is built on the first
 * getDatabase call and returned from the volatile cache afterwards, and queries may run on the
 * main thread.
 */
package com.beltetix.quyouchat.database.gift.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.beltetix.quyouchat.db.gift.dao.BigGiftDao
import com.beltetix.quyouchat.db.gift.dao.GiftRecordDao

abstract class GiftDataBase : RoomDatabase() {

    abstract fun getGiftDao(): BigGiftDao

    abstract fun getGiftRecordDao(): GiftRecordDao

    companion object {

        @Volatile
        private var instance: GiftDataBase? = null

        @Synchronized
        fun getDatabase(context: Context): GiftDataBase? {
            return if (instance == null) {
                synchronized(GiftDataBase::class.java) {
                    if (instance == null) {
                        instance = buildDatabase(context)
                    }
                }
                instance
            } else {
                instance
            }
        }

        private fun buildDatabase(context: Context): GiftDataBase {
            val databaseBuilder = Room.databaseBuilder(
                context, GiftDataBase::class.java, "app_gift.db"
            )
            databaseBuilder.allowMainThreadQueries()
            // When the stored schema version differs and no migration is supplied, Room drops and
            // recreates the tables instead of failing, so locally stored gift rows are lost on
            // such an upgrade.
            databaseBuilder.fallbackToDestructiveMigration()
            return databaseBuilder.build()
        }
    }
}
