package app.lib.core.widget.dialog;

import com.meldatra.flower.widget.dialog.GrabTreasureResultDialog;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays the lights behind a single award once their animation is parsed.
 */
public class LightsLoadCallback implements SVGAParser.ParseCompletion {
    private final GrabTreasureResultDialog dialog;

    public LightsLoadCallback(GrabTreasureResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        dialog.svgaSingleLightsAnim.setVideoItem(videoItem);
        dialog.svgaSingleLightsAnim.startAnimation();
    }

    @Override
    public void onError() {
    }
}
