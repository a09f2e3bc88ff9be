/*
 * A dialog over R.layout.dialog_input whose message, field text and confirm button the caller
 * sets.
 */
package com.beltetix.quyouchat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetix.quyouchat.R;

/** A message over a text field, with a confirm button. */
public class InputDialog extends Dialog {
    private final TextView messageView;
    private final EditText input;
    private final TextView positive;

    public InputDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_input);
        messageView = findViewById(R.id.dialog_input_message);
        input = findViewById(R.id.dialog_input_text);
        positive = findViewById(R.id.dialog_input_ok);
        // By default confirm only closes the dialog.
        positive.setOnClickListener(v -> dismiss());
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setText(String text) {
        input.setText(text);
    }

    /**
     * This replaces the default listener, so afterwards confirm leaves the dialog open unless the
     * given listener dismisses it.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(listener);
    }
}
