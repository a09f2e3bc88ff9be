package com.beltetix.quyouchat.live.core;

/** What a line in a room's message list is. */
public enum RoomMsgType {
    Normal, System, Master, Gift, Follow, Share, Thumbsup, InRoom, Danmu, Win, PKMsg, PKStart, RedBagSended,
    WheelSurfAward, WheelSurfBao, SystemNoble, BlindBox
}
