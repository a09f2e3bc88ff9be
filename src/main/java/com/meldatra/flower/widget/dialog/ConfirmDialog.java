package com.meldatra.flower.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Asks the user to confirm an action: a title, a message, a confirm and a cancel button.
 */
public class ConfirmDialog extends AlertDialog {
    /** The user confirmed. */
    public interface OnConfirmListener {
        void onConfirm(ConfirmDialog dialog);
    }

    /** The user cancelled. */
    public interface OnCancelListener {
        void onCancel(ConfirmDialog dialog);
    }

    private ConfirmDialog(Context context) {
        super(context);
    }

    public static ConfirmDialog create(Context context, String title, String message, String confirm, String cancel,
                                       OnConfirmListener onConfirm, OnCancelListener onCancel) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setButton(BUTTON_POSITIVE, confirm, (d, which) -> {
            if (onConfirm != null) {
                onConfirm.onConfirm(dialog);
            }
        });
        dialog.setButton(BUTTON_NEGATIVE, cancel, (d, which) -> {
            if (onCancel != null) {
                onCancel.onCancel(dialog);
            }
        });
        return dialog;
    }
}
