// Stand-in for cardlib's CardLayoutManager: a stack of cards, the first item on top and those under it smaller and lower.
package com.lin.cardlib;

import android.view.View;

import androidx.recyclerview.widget.PlacingLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.cardlib.utils.ReItemTouchHelper;

public class CardLayoutManager extends PlacingLayoutManager {
    private final ReItemTouchHelper touchHelper;
    private final CardSetting setting;

    public CardLayoutManager(ReItemTouchHelper touchHelper, CardSetting setting) {
        this.touchHelper = touchHelper;
        this.setting = setting;
    }

    @Override
    protected int place(RecyclerView.Recycler recycler, int width) {
        touchHelper.attachToRecyclerView(getRecyclerView());
        int height = 0;
        // The lowest card first, so that the top card is added (and drawn) last.
        for (int p = Math.min(getItemCount(), setting.getShowCount()) - 1; p >= 0; p--) {
            View card = recycler.getViewForPosition(p);
            measure(card, width);
            layoutDecorated(card, 0, 0);
            height = Math.max(height, decoratedHeight(card));
            card.setPivotY(card.getHeight());
            card.setScaleX(1 - p * setting.getCardScale());
            card.setScaleY(1 - p * setting.getCardScale());
            card.setTranslationX(0);
            card.setTranslationY(p * setting.getCardTranslateDistance());
            card.setRotation(0);
        }
        return height;
    }
}
