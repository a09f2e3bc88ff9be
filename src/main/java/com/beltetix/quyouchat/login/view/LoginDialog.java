package com.beltetix.quyouchat.login.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.beltetix.quyouchat.login.activity.QycBindPhoneActivity;

/** Asks a user without a verified phone to bind one; the bind-phone screen does the rest. */
public class LoginDialog {
    private final AlertDialog dialog;

    public LoginDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("为了账号安全，请先绑定手机号")
                .setPositiveButton("去绑定", (d, which) -> activity.startActivity(new Intent(activity, QycBindPhoneActivity.class)))
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
