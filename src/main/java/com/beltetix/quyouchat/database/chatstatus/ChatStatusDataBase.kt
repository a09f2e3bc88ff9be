/*
 * Keeps a single Room database in app_chat_status.db that exposes the chat status DAO; getDatabase
 * creates it on first use and then reuses it. The method is synchronized and also locks on the
 * class before building, so concurrent first calls create one instance. Main-thread queries are
 * allowed.
 */
package com.beltetix.quyouchat.database.chatstatus

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class ChatStatusDataBase : RoomDatabase() {

    abstract fun getChatStatusDao(): ChatStatusDao?

    companion object {

        @Volatile
        private var instance: ChatStatusDataBase? = null

        @Synchronized
        fun getDatabase(context: Context): ChatStatusDataBase? {
            return if (instance == null) {
                synchronized(ChatStatusDataBase::class.java) {
                    if (instance == null) {
                        instance = buildDatabase(context)
                    }
                }
                instance
            } else {
                instance
            }
        }

        private fun buildDatabase(context: Context): ChatStatusDataBase {
            val businessBuilder = Room.databaseBuilder(
                context, ChatStatusDataBase::class.java, "app_chat_status.db"
            )
            businessBuilder.allowMainThreadQueries()
            return businessBuilder.build()
        }
    }
}
