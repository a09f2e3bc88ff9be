package com.beltetix.quyouchat.room.view.gift;

import android.content.Context;

import com.beltetix.quyouchat.common.utils.SharedPrefs;

/** Whether a gift costs enough to ask first, unless the user chose not to be asked (chat and live apart). */
public final class GiftDialogs {
    /** From this many coins a gift counts as dear. */
    static final int HIGH_PRICE = 520;

    private GiftDialogs() {
    }

    private static String key(boolean im) {
        return im ? "gift_skip_confirm_im" : "gift_skip_confirm_live";
    }

    public static GiftDialogResult checkPrice(Context context, boolean im, int price) {
        boolean high = price >= HIGH_PRICE;
        boolean skip = (Boolean) SharedPrefs.of(context, "file_settings").get(key(im), false);
        return new GiftDialogResult(high, high && !skip);
    }

    public static void setSkipConfirm(Context context, boolean im) {
        SharedPrefs.of(context, "file_settings").put(key(im), true);
    }

    public static final class GiftDialogResult {
        private final boolean highPrice;
        private final boolean confirm;

        GiftDialogResult(boolean highPrice, boolean confirm) {
            this.highPrice = highPrice;
            this.confirm = confirm;
        }

        public boolean isHighPrice() {
            return highPrice;
        }

        public boolean shouldConfirm() {
            return confirm;
        }
    }
}
