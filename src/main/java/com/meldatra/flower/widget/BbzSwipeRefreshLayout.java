/*
 * Makes turning refreshing on take effect at once and turning it off take effect 500 ms later,
 * through a handler owned by the view. handleMessage does nothing; the handler only carries the
 * delayed runnable.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import core.app.common.utils.SafeHandler;

public class BbzSwipeRefreshLayout extends SwipeRefreshLayout implements SafeHandler.HandleMessageListener {
    public SafeHandler handler = new SafeHandler(this);

    public BbzSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public BbzSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Dropping a pending delayed hide keeps an earlier setRefreshing(false) from switching
            // off the refresh that starts now.
            handler.removeCallbacksAndMessages(null);
            setRefreshingDirect(refreshing);
        } else {
            // Hide the refresh indicator with a short delay
            handler.postDelayed(() -> setRefreshingDirect(refreshing), 500);
        }
    }

    /**
     * Calls the superclass directly so the delayed runnable bypasses this class's override and
     * does not reschedule itself.
     */
    private void setRefreshingDirect(boolean refreshing) {
        super.setRefreshing(refreshing);
    }
}
