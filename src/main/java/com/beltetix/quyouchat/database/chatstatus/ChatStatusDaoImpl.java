package com.beltetix.quyouchat.database.chatstatus;

import androidx.room.RoomDatabase;

/** ChatStatusDao over the ChatStatusConfig table. */
public final class ChatStatusDaoImpl implements ChatStatusDao {
    public ChatStatusDaoImpl(RoomDatabase db) {
    }
}
