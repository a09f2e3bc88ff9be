/*
 * Starts an animated image once Fresco has set it on the panel's webp view. It then schedules the
 * panel's next queued gift after that gift's effect duration from getEffectDuration.
 */
package com.beltetix.quyouchat.room.view.gift;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class AnimatedImageListener extends BaseControllerListener<ImageInfo> {

    /**
     * Fresco Gift Loader
     */
    final FrescoGiftLoader loader;

    AnimatedImageListener(FrescoGiftLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);

        // A null animatable means a still image: nothing is started and no next gift is scheduled
        // from here.
        if (animatable != null) {
            animatable.start();
            final BigGiftPanel panel = loader.panel;
            panel.postDelayed(panel.nextGiftRunnable, panel.getEffectDuration(loader.giftId));
        }
    }
}
