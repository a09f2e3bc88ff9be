// Stand-in for cardlib's CardSetting: the card stack's look and swipe distance, and the swipe listener.
package com.lin.cardlib;

import android.content.res.Resources;

public class CardSetting {
    OnSwipeCardListener listener;

    /** Sets the swipe listener. */
    public void setSwipeListener(OnSwipeCardListener listener) {
        this.listener = listener;
    }

    /** How many cards of the stack show. */
    public int getShowCount() {
        return 3;
    }

    /** How much smaller each card is than the one above it. */
    public float getCardScale() {
        return 0.05f;
    }

    /** How far below the one above it each card sits, in px. */
    public int getCardTranslateDistance() {
        return Math.round(12 * Resources.getSystem().getDisplayMetrics().density);
    }

    /** How far, as a share of the list's width, a card must be dragged to be swiped out. */
    public float getSwipeThreshold() {
        return 0.3f;
    }
}
