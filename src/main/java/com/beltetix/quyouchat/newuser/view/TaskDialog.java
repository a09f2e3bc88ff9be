package com.beltetix.quyouchat.newuser.view;

import android.app.Activity;
import android.view.View;

import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;

/** A new-user task's notice: what the task asks; the button closes it (or runs the given action). */
public class TaskDialog extends ConfirmDialog {
    public TaskDialog(Activity activity, String taskId, String tips, View.OnClickListener action) {
        super(activity);
        setMessage(tips);
        setSingleButton("知道了", v -> {
            dismiss();
            if (action != null) {
                action.onClick(v);
            }
        });
    }
}
