package com.beltetix.quyouchat.im.guard;

import android.app.Activity;

import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;

/** The server holds an action back for a while: the user is told, and the action's follow-up runs once read. */
public final class ActionGate {
    public interface OnGuardAction {
        void onAllowed();
    }

    private ActionGate() {
    }

    public static void check(Activity activity, OnGuardAction action) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage("操作太频繁，请稍后再试");
        dialog.setSingleButton("知道了", v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> action.onAllowed());
        dialog.show();
    }
}
