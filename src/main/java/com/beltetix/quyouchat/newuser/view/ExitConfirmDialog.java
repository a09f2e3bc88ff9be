package com.beltetix.quyouchat.newuser.view;

import android.app.Activity;

import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;

/** Asked when leaving a screen whose new-user task isn't done: leaving closes the screen. */
public class ExitConfirmDialog extends ConfirmDialog {

    public ExitConfirmDialog(Activity activity) {
        super(activity);
        setMessage("资料还没完善，完善资料可领取红包，确定离开吗？");
        setNegativeButton("确定离开", v -> {
            dismiss();
            activity.finish();
        });
        setPositiveButton("继续完善", v -> dismiss());
    }
}
