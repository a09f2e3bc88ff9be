package com.beltetix.quyouchat.db.gift.dao;

/** The entrance (rider) effect files fetched; no screen reads them yet. */
public interface GiftRecordDao {
}
