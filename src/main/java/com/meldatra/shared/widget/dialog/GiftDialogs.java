package com.meldatra.shared.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.meldatra.flower.R;
import com.meldatra.flower.util.im.IMMessageSender;

/**
 * The gift dialogs opened from user lists: freeGift greets a user with one of the day's free
 * gifts.
 */
public final class GiftDialogs {
    public static final FreeGift freeGift = new FreeGift();

    private GiftDialogs() {
    }

    /** Makes the free-gift greeting dialog. */
    public static final class FreeGift {
        private FreeGift() {
        }

        public AlertDialog create(Context context, String userId, int remainingFreeGifts) {
            return new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.free_gift_accost, remainingFreeGifts))
                    .setPositiveButton(R.string.confirm, (d, which) -> IMMessageSender.getInstance().sendAccost(userId))
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
    }
}
