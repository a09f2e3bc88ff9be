/*
 * Given to an SVGAParser parse: when parsing completes, it puts the parsed animation into the
 * dialog's single-lights view and starts it.
 */
package shared.app.core.widget.dialog;

import com.meldatra.flower.widget.dialog.CommonGetRewardDialog;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays the reward dialog's lights once their animation is parsed.
 */
public class SvgaLoadCallback implements SVGAParser.ParseCompletion {
    private final CommonGetRewardDialog dialog;

    public SvgaLoadCallback(CommonGetRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        dialog.svgaSingleLightsAnim.setVideoItem(videoItem);
        dialog.svgaSingleLightsAnim.startAnimation();
    }

    /**
     * A failed parse is ignored, and the lights view is left untouched.
     */
    @Override
    public void onError() {
    }
}
