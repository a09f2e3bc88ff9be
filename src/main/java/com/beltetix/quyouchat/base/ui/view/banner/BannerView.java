package com.beltetix.quyouchat.base.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows banner items one at a time, the factory making each item's view at the given size; once
 * playing it moves on to the next item every few seconds, back to the first after the last.
 */
public class BannerView extends FrameLayout {
    private static final long INTERVAL_MS = 3000;

    /** Makes the view of one banner item. */
    public interface BannerFactory<T> {
        View createView(Context context, T item, int width, int height);
    }

    private BannerFactory<Object> factory;
    private int itemWidth;
    private int itemHeight;
    private final List<View> pages = new ArrayList<>();
    private int current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % pages.size());
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setBannerFactory(BannerFactory<?> factory, int width, int height) {
        this.factory = (BannerFactory<Object>) factory;
        itemWidth = width;
        itemHeight = height;
    }

    public void setDataList(List<?> items) {
        removeCallbacks(next);
        removeAllViews();
        pages.clear();
        for (Object item : items) {
            View page = factory.createView(getContext(), item, itemWidth, itemHeight);
            pages.add(page);
            addView(page, new LayoutParams(itemWidth, itemHeight));
        }
        show(0);
    }

    public void startPlay() {
        removeCallbacks(next);
        if (pages.size() > 1) {
            postDelayed(next, INTERVAL_MS);
        }
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
