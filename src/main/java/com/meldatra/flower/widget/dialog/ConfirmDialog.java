/*
 * Builds a stock AlertDialog with an optional title, a message, and confirm and cancel buttons
 * whose listeners may be null. The styling setters only store values. show() applies them after
 * the buttons exist, and only while highlightConfirm is true.
 */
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
    private int cancelBackground;

    private ConfirmDialog(Context context) {
        super(context);
    }

    public static ConfirmDialog create(Context context, String title, String message, String confirm, String cancel,
                                       OnConfirmListener onConfirm, OnCancelListener onCancel) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        // TextUtils.isEmpty covers both null and "", so an empty title leaves the dialog without
        // one.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        // AlertDialog closes itself after a button click, so the listeners need not dismiss. The
        // ConfirmDialog itself is passed to them, not the DialogInterface.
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

    /**
     * Writes the same field as setConfirmBackground, so whichever of the two runs last wins.
     */
    public void setConfirmButtonBackground(int drawableRes) {
        confirmBackground = drawableRes;
    }

    public void setCancelButtonBackground(int drawableRes) {
        cancelBackground = drawableRes;
    }

    /** Style 1: both buttons drawn as buttons to press, each on its own background. */
    public void setStyle(int style) {
        // Only style 1 turns highlighting on. Any other value turns it off, even after
        // setHighlightConfirm(true).
        highlightConfirm = style == 1;
    }

    @Override
    public void show() {
        // super.show() must run first, because getButton returns null until show() has created the
        // dialog.
        super.show();
        if (highlightConfirm) {
            paint(getButton(BUTTON_POSITIVE), confirmBackground);
            // The confirm button is always painted with bold white text, with or without a
            // background. The cancel button is left untouched unless a background was set.
            if (cancelBackground != 0) {
                paint(getButton(BUTTON_NEGATIVE), cancelBackground);
            }
        }
    }

    private static void paint(android.widget.Button button, int background) {
        // getButton may return null, so a missing button is skipped.
        if (button != null) {
            button.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            button.setTextColor(android.graphics.Color.WHITE);
            if (background != 0) {
                button.setBackgroundResource(background);
            }
        }
    }
}
