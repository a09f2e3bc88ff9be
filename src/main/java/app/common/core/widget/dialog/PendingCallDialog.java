package app.common.core.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.meldatra.flower.R;

/**
 * Tells the user that a call came in while a screen could not take it.
 */
public class PendingCallDialog extends AlertDialog {
    public PendingCallDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.pending_call_missed));
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (d, which) -> d.dismiss());
    }
}
