/*
 * Shows the coins from an opened red envelope. The count is given at creation and formatted into
 * the text when onCreate runs, and the confirm view closes the dialog.
 */
package com.meldatra.flower.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.meldatra.flower.R;

import lib.app.core.dialog.BaseDialog2;

/**
 * A red envelope was opened in a chat: the coins it brought.
 */
public class RedEnvelopeCoinsDialog extends BaseDialog2 {
    /**
     * The only argument of the red_envelope_coins string.
     */
    private final int coins;

    private RedEnvelopeCoinsDialog(Activity activity, int coins) {
        super(activity);
        this.coins = coins;
    }

    public static RedEnvelopeCoinsDialog create(Activity activity, int coins) {
        return new RedEnvelopeCoinsDialog(activity, coins);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_envelope_coins);
        ((TextView) findViewById(R.id.tv_coins)).setText(getContext().getString(R.string.red_envelope_coins, coins));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
