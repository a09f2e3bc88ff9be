package com.beltetix.quyouchat.giftpanel.base;

import com.beltetix.quyouchat.base.ui.view.PagePointNew;
import com.beltetix.quyouchat.bean.Gift;

/** The gift sheet around a gift pager: its tabs, the count chosen and what a pick does. */
public interface GiftBackpackCallback {
    int getTabCount();

    int getListType();

    int getGiftNum();

    PagePointNew getPagePoint();

    void onGiftSelected(Gift gift);

    void sendGift(Gift gift);

    void onBackpackSelected();

    void onBackpackEmptyClick();
}
