/*
 * Handles the splash skip button: it cancels the pending auto-skip and navigates without an ad
 * target.
 */
package com.beltetix.quyouchat.start.activity;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final AdLoadTarget target;

    SkipClickListener(AdLoadTarget target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.activity.handler.removeCallbacks(target.activity.skipRunnable);
        target.activity.checkMinorLockThenGo(null, null);
    }
}
