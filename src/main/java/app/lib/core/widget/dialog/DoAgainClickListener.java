package app.lib.core.widget.dialog;

import android.view.View;

import com.meldatra.flower.widget.dialog.GrabTreasureResultDialog;

import lib.app.core.widget.SafeClickListener;

/**
 * Draws one more award after a single draw: paid with a luck card while any is left, else with
 * diamonds.
 */
public class DoAgainClickListener extends SafeClickListener {
    private final GrabTreasureResultDialog dialog;

    public DoAgainClickListener(GrabTreasureResultDialog dialog, long minInterval) {
        super(minInterval);
        this.dialog = dialog;
    }

    @Override
    public void onSafeClick(View view) {
        dialog.requestDraw(1, dialog.luckCardCount > 0 ? 1 : 2);
    }
}
