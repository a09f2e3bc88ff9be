/*
 * Adapts the shared gift sheet to a call: it is opened for the current call session's id and
 * forwards gift and video-card picks to the call screen's listener unchanged. setMyCoin and
 * updateBagItem pass coin and backpack updates to the sheet.
 */
package com.beltetix.quyouchat.gift.dialog;

import android.content.Context;

import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;

/** The gift sheet of a 1:1 call: gifts go to the peer of the call. */
public class GiftDialog extends com.netease.nim.uikit.popuwindow.GiftDialog {
    public GiftDialog(Context context, AvChatActionListener listener) {
        super(context, AVChatManager.getInstance().getSessionId(), false);
        setListener(new GiftItemClickListener() {
            @Override
            public void sendGift(String giftId, int amount, int coin, String name, int type) {
                listener.sendGift(giftId, amount, coin, name, type);
            }

            @Override
            public void sendAVChatVideo() {
                listener.sendAVChatVideo();
            }
        });
    }

    public void setMyCoin(int coin) {
        updateCoin(coin);
    }

    public void updateBagItem(int id, int num) {
        updateBackpack(id, num);
    }
}
