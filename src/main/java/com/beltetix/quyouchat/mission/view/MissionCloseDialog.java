package com.beltetix.quyouchat.mission.view;

import android.app.Activity;

import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;

/** The server closed the user's mission; says why. */
public class MissionCloseDialog extends ConfirmDialog {
    public MissionCloseDialog(Activity activity, String message) {
        super(activity);
        setMessage(message);
        setSingleButton("知道了", v -> dismiss());
    }
}
