package com.beltetix.quyouchat.gift.dialog;

/** What the gift sheet of a call asks its call screen to do. */
public interface AvChatActionListener {
    /** A backpack video card was picked. */
    void sendAVChatVideo();

    /** from: 0 a gift, 1 a noble gift, 2 a backpack item (id is then the backpack entry). */
    void sendGift(String id, int num, int coin, String name, int from);

    /** Use a backpack prop card. */
    void userProps(String bagId, String giftId);
}
