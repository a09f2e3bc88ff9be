/*
 * Shows a message with two text buttons and routes each tap through one private handler. Each
 * button's listener field starts null, so until a listener is given a tap just dismisses. Once a
 * listener is given, it runs instead and the dialog stays open unless the listener closes it. The
 * many setters are aliases: the message setters all land in setMessage, the positive, confirm and
 * right setters in the right button, and the negative, cancel and left setters in the left one.
 */
package com.beltetix.quyouchat.base.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beltetix.quyouchat.R;

/**
 * Message dialog with a left (negative, cancel) and a right (positive, confirm) button. A button
 * without a listener just closes the dialog; an empty button text keeps the default one.
 */
public class ConfirmDialog extends Dialog {

    private final TextView messageView;
    private final TextView leftButton;
    private final TextView rightButton;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.msDialogTheme);
        setContentView(R.layout.dialog_confirm);
        messageView = findViewById(R.id.dialog_confirm_message);
        leftButton = findViewById(R.id.dialog_confirm_left);
        rightButton = findViewById(R.id.dialog_confirm_right);
        // The lambdas read the listener fields at tap time, not at registration, so listeners set
        // later still apply.
        leftButton.setOnClickListener(v -> click(leftListener, v));
        rightButton.setOnClickListener(v -> click(rightListener, v));
    }

    private void click(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        } else {
            dismiss();
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setContent(String content) {
        setMessage(content);
    }

    public void setContentText(String content) {
        setMessage(content);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(rightButton, text);
        rightListener = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(leftButton, text);
        leftListener = listener;
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        setNegativeButton(text, listener);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setNegativeButton(text, listener);
    }

    /** Shows only the right button. */
    public void setSingleButton(String text, View.OnClickListener listener) {
        // The left button is hidden rather than removed; a later setNegativeButton call shows it
        // again through setButton.
        leftButton.setVisibility(View.GONE);
        setPositiveButton(text, listener);
    }

    /**
     * The listener-only setters leave the button's text and visibility as they are.
     */
    public void setOnPositiveClickListener(View.OnClickListener listener) {
        rightListener = listener;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        rightListener = listener;
    }

    public void setOnNegativeClickListener(View.OnClickListener listener) {
        leftListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        leftListener = listener;
    }

    private static void setButton(TextView button, String text) {
        // Visibility is reset on every call, which undoes an earlier hide. With null or empty text
        // the button keeps whatever text it had, so setPositiveButton("", l) only attaches l and
        // shows the button.
        button.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
    }
}
