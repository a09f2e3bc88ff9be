package com.beltetix.quyouchat.effect.beauty;

import android.view.View;

/** A screen that opens the beauty and sticker panels over its camera. */
public interface BeautyPanelCallback {
    void showBeautySettingsPW(View parentView);

    void showStickerSettingsPw(View parentView);
}
