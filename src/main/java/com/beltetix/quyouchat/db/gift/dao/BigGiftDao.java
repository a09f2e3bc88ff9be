package com.beltetix.quyouchat.db.gift.dao;

/** The big-gift effect files already fetched, by gift. */
public interface BigGiftDao {
    /** The local file of the gift's effect fetched with this md5, null when none was. */
    String getLocalUrl(int giftId, String md5);

    void save(int giftId, String localUrl, String md5);
}
