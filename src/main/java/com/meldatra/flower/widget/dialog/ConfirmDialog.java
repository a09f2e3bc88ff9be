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

    private boolean highlightConfirm;
    private int confirmBackground;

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

    /** The confirm button as the one to press: bold, white on the confirm background. */
    public void setHighlightConfirm(boolean highlight) {
        highlightConfirm = highlight;
    }

    public void setConfirmBackground(int drawableRes) {
        confirmBackground = drawableRes;
    }

    @Override
    public void show() {
        super.show();
        android.widget.Button confirm = getButton(BUTTON_POSITIVE);
        if (confirm != null && highlightConfirm) {
            confirm.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            confirm.setTextColor(android.graphics.Color.WHITE);
            if (confirmBackground != 0) {
                confirm.setBackgroundResource(confirmBackground);
            }
        }
    }
}
