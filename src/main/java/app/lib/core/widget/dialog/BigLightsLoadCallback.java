package app.lib.core.widget.dialog;

import com.meldatra.flower.widget.dialog.GrabTreasureResultDialog;
import com.meldatra.flower.widget.dialog.SendLuckyGiftResultDialog;

/**
 * The lights of a big award: played the same way as the plain ones, from their own animation.
 */
public class BigLightsLoadCallback extends LightsLoadCallback {
    public BigLightsLoadCallback(GrabTreasureResultDialog dialog) {
        super(dialog);
    }

    public BigLightsLoadCallback(SendLuckyGiftResultDialog dialog) {
        super(dialog);
    }
}
