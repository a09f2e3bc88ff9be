package com.beltetix.quyouchat.database.chatstatus;

/** Per-peer chat switches (table ChatStatusConfig: history kept, text/voice allowed). */
public interface ChatStatusDao {
}
