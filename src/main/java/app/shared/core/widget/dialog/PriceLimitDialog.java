/*
 * Shows an alert that states the highest price the user may set, with one confirm button. The
 * constructor is private, so callers build the dialog only through the shared factory instance.
 */
package app.shared.core.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.meldatra.flower.R;

/** Tells the user the highest price their level may set. */
public class PriceLimitDialog extends AlertDialog {

    public static final class Factory {
        private Factory() {
        }

        public PriceLimitDialog create(Context context, int maxPrice) {
            return new PriceLimitDialog(context, maxPrice);
        }
    }

    public static final Factory factory = new Factory();

    /**
     * The limit is formatted into the price_limit_tips string, and the positive button only
     * dismisses the dialog.
     */
    private PriceLimitDialog(Context context, int maxPrice) {
        super(context);
        setMessage(context.getString(R.string.price_limit_tips, maxPrice));
        setButton(BUTTON_POSITIVE, context.getString(R.string.sure), (d, which) -> d.dismiss());
    }
}
