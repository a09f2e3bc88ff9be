package com.beltetix.quyouchat.base.ui.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The spinner with an optional message (and upload percent) shown while a request runs. */
public class LoadingDialog extends Dialog {
    private final TextView messageView;
    private String message;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows the dialog unless it already shows (or its screen is gone). */
    public void showLoading() {
        if (!isShowing()) {
            try {
                show();
            } catch (RuntimeException e) {
                // the window's screen has closed: nothing to show on
            }
        }
    }

    public void showMessage(String text) {
        message = text;
        messageView.setText(text);
        messageView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void showWithMessage(String text) {
        showMessage(text);
        showLoading();
    }

    /** The upload percent after the message. */
    public void setProgress(int percent) {
        messageView.setText((message == null ? "" : message) + percent + "%");
        messageView.setVisibility(View.VISIBLE);
    }
}
