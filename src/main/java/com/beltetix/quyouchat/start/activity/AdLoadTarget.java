/*
 * Glide target for the splash ad image. When the image is ready it reports to AppStartupHelper,
 * shows the drawable if it is non-null, reveals the skip button and makes the image tappable. Both
 * listeners hold this target to reach the activity and the config. Until then neither is wired, so
 * only the activity's delayed skip can move on.
 */
package com.beltetix.quyouchat.start.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.beltetix.quyouchat.bean.http.pay.InitCfgResponse;
import com.beltetix.quyouchat.image.startup.AppStartupHelper;
import com.tendcloud.dot.DotOnclickListener;

class AdLoadTarget extends SimpleTarget<Drawable> {
    final QycStartActivity activity;
    final InitCfgResponse.InitCfg cfg;

    AdLoadTarget(QycStartActivity activity, InitCfgResponse.InitCfg cfg) {
        this.activity = activity;
        this.cfg = cfg;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        AppStartupHelper.onAdReady();
        if (resource != null) {
            activity.splashImage.setImageDrawable(resource);
        }

        activity.skipButton.setVisibility(View.VISIBLE);
        activity.skipButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new SkipClickListener(this)));
        activity.splashImage.setOnClickListener(DotOnclickListener.getDotOnclickListener(new AdClickListener(this)));
    }
}
