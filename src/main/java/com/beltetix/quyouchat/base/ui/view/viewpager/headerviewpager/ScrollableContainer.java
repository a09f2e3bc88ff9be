package com.beltetix.quyouchat.base.ui.view.viewpager.headerviewpager;

import android.view.View;

/** The view that scrolls under a HeaderViewPager's header, and whether it is scrolled to its top. */
public final class ScrollableContainer {
    /** Names the view that scrolls on the page showing now. */
    public interface ViewProvider {
        View getCurrentScrollableView();
    }

    private ScrollableContainer() {
    }

    static boolean isAtTop(ViewProvider provider) {
        View view = provider == null ? null : provider.getCurrentScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
