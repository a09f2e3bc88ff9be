package com.beltetix.quyouchat.module.gift;

/** Where a gift list shows: in a chat (IM) or in a live room. */
public enum GiftListType {
    IM(1), LIVE(2);

    private final int value;

    GiftListType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The list type of the light gift panel (grey texts); the room's dark panel uses white. */
    public static int giftPanelType() {
        return IM.value;
    }
}
