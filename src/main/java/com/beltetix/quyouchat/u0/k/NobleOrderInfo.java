package com.beltetix.quyouchat.u0.k;

/** A noble plan on sale to the user: prices, term, privileges and who shares the income. */
public interface NobleOrderInfo {
    int getPbid();

    int getPrice();

    int getFirstPrice();

    int getRenewPrice();

    /** 1 when the user opens the noble for the first time, else a renewal. */
    int getOpenType();

    String getTimeOut();

    String getAwardWord();

    int getAuthNum();

    String getUid();

    String getNickname();

    String getAppface();

    String getMasterRoomId();

    String getMasterName();
}
