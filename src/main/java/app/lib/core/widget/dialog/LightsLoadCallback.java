/*
 * Starts the single-award lights animation once the SVGA parser finishes. Either result dialog
 * supplies its single-lights view when this callback is built, and onComplete sets the parsed
 * video on that view and plays it.
 */
package app.lib.core.widget.dialog;

import com.meldatra.flower.widget.dialog.GrabTreasureResultDialog;
import com.meldatra.flower.widget.dialog.SendLuckyGiftResultDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays the lights behind a single award once their animation is parsed.
 */
public class LightsLoadCallback implements SVGAParser.ParseCompletion {
    private final SVGAImageView lights;

    public LightsLoadCallback(GrabTreasureResultDialog dialog) {
        // The view is read at construction, so the dialog's field must already be bound before
        // this callback is created.
        lights = dialog.svgaSingleLightsAnim;
    }

    public LightsLoadCallback(SendLuckyGiftResultDialog dialog) {
        lights = dialog.svgaSingleLightsAnim;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        lights.setVideoItem(videoItem);
        lights.startAnimation();
    }

    /**
     * A failed parse leaves the lights unplayed.
     */
    @Override
    public void onError() {
    }
}
