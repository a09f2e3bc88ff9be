/*
 * Runnable that BigGiftPanel posts for effect type 3. It builds a Fresco controller for a
 * downloaded local file and installs it on the panel's webp view. The AnimatedImageListener
 * attached to it starts playback and later advances the panel's gift queue.
 */
package com.beltetix.quyouchat.room.view.gift;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.beltetix.quyouchat.audio.player.MusicPlayer;

class FrescoGiftLoader implements Runnable {

    final BigGiftPanel panel;

    final String filePath;

    final int giftId;

    FrescoGiftLoader(BigGiftPanel panel, String filePath, int giftId) {
        this.panel = panel;
        this.filePath = filePath;
        this.giftId = giftId;
    }

    @Override
    public void run() {
        Uri uri = Uri.parse("file://" + filePath);
        if (uri == null) {
            panel.postDelayed(panel.nextGiftRunnable, 10);
            return;
        }

        final AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setControllerListener(new AnimatedImageListener(this));
        // The cast expects Fresco's default builder to be the pipeline builder, because setUri is
        // called on that type.
        PipelineDraweeControllerBuilder pipeld = (PipelineDraweeControllerBuilder) builder;
        AbstractDraweeController controller = pipeld.setUri(uri).build();
        panel.webpView.setController(controller);

        // Gift 84 also plays this sound on the SVGA path in BigGiftPanel, so it is heard whichever
        // format the gift file uses.
        if (giftId == 84) {
            MusicPlayer.getInstance().play(MusicPlayer.SoundEffect.SHOUHU_MUSIC);
        }
    }
}
