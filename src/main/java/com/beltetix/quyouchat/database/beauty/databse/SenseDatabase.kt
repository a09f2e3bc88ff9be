/*
 * Holds one process-wide Room database in the file app_sensetime.db and hands out its four DAOs.
 * Access goes through getDatabase, which builds the database on first use and returns the cached
 * instance afterwards. The builder allows queries on the main thread instead of having Room reject
 * them.
 */
package com.beltetix.quyouchat.database.beauty.databse

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.beltetix.quyouchat.db.sense.dao.SenseDao
import com.beltetix.quyouchat.db.sense.dao.SenseFilterDao
import com.beltetix.quyouchat.db.sense.dao.SenseMeDao
import com.beltetix.quyouchat.db.sense.dao.SenseStickerDao

abstract class SenseDatabase : RoomDatabase() {

    abstract fun getSenseDao(): SenseDao

    abstract fun getSenseRecordDao(): SenseMeDao

    abstract fun getSenseStickerDao(): SenseStickerDao

    abstract fun getSenseFilterDao(): SenseFilterDao

    companion object {

        @Volatile
        private var instance: SenseDatabase? = null

        @Synchronized
        fun getDatabase(context: Context): SenseDatabase? {
            // The first caller's Context is the one passed to Room; contexts given on later calls
            // are not used once instance is set.
            return if (instance == null) {
                synchronized(SenseDatabase::class.java) {
                    if (instance == null) {
                        instance = buildDatabase(context)
                    }
                }
                instance
            } else {
                instance
            }
        }

        private fun buildDatabase(appContext: Context): SenseDatabase {
            val databaseBuilder = Room.databaseBuilder(
                appContext,
                SenseDatabase::class.java, "app_sensetime.db"
            )
            databaseBuilder.allowMainThreadQueries()
            return databaseBuilder.build()
        }
    }
}
