/*
 * Confirms with the full cost in the text and calls the listener only from the confirming button;
 * cancel just closes the dialog.
 */
package com.beltetix.quyouchat.room.view.gift;

import android.content.Context;
import android.widget.CheckBox;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.room.view.RoomTipDialog;

/** Asks before a dear gift goes, with the choice not to be asked again. */
public class GiftConfirmDialog extends RoomTipDialog {
    public GiftConfirmDialog(Context context, boolean offerSkip, String name, int num, int coin,
                             OnConfirmListener listener) {
        super(context);
        // The total cost comes first: 3 gifts at 600 coins each read as 1800.
        setContent(context.getString(R.string.gift_confirm, coin * num, num, name));
        // Made even when not offered; left out of the layout it stays unchecked, so the listener
        // gets false.
        CheckBox skip = new CheckBox(context);
        skip.setText(R.string.gift_confirm_skip);
        if (offerSkip) {
            addBelowContent(skip);
        }
        setOk(null, v -> {
            dismiss();
            listener.onConfirm(skip.isChecked());
        });
        setCancel(null, v -> dismiss());
    }

    public interface OnConfirmListener {
        void onConfirm(boolean allSession);
    }
}
