/*
 * Positive-button handler of the verification prompt. It closes the dialog, then starts
 * QycVerifyActivity from the stranger-message activity, which is not finished and stays open
 * underneath.
 */
package com.beltetix.quyouchat.msg.activity;

import android.content.Intent;
import android.view.View;

import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.settings.activity.QycVerifyActivity;

class VerifyClickListener implements View.OnClickListener {
    final SendResultListener sendResultListener;
    final ConfirmDialog dialog;

    VerifyClickListener(SendResultListener sendResultListener, ConfirmDialog dialog) {
        this.sendResultListener = sendResultListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the prompt is no longer showing when the user comes back from
        // verification.
        dialog.dismiss();
        Intent intent = new Intent(sendResultListener.activity, QycVerifyActivity.class);
        sendResultListener.activity.startActivity(intent);
    }
}
