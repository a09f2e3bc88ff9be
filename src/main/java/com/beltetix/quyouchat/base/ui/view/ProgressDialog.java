/*
 * Shows a dialog whose only content is a default ProgressBar, made in onCreate, with the window
 * background set transparent so no dialog frame is drawn around the spinner.
 */
package com.beltetix.quyouchat.base.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

/** The spinner a screen shows while it waits for the server. */
public class ProgressDialog extends Dialog {
    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar is built in onCreate rather than the constructor, so it is created only when the
        // dialog is first shown.
        setContentView(new ProgressBar(getContext()));
        // getWindow can return null, hence the check before the background is replaced.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
