/*
 * Handles a tap on the loaded splash ad: it cancels the auto-skip timer and navigates with the
 * ad's uri type and parameter.
 */
package com.beltetix.quyouchat.start.activity;

import android.view.View;

class AdClickListener implements View.OnClickListener {
    final AdLoadTarget target;

    AdClickListener(AdLoadTarget target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.activity.handler.removeCallbacks(target.activity.skipRunnable);
        target.activity.checkMinorLockThenGo(target.cfg.getAdx().getUri_type(), target.cfg.getAdx().getUri_param());
    }
}
