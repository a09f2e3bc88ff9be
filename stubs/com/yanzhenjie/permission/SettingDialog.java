// Stand-in for AndPermission's settings dialog (com.yanzhenjie.permission.SettingDialog).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Its positive button opens the app's system settings.
 */
public class SettingDialog {
    private final Activity activity;
    private final int requestCode;
    private final AlertDialog.Builder builder;
    private String positive = "去设置";

    SettingDialog(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        builder = new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("请在设置中开启所需权限")
                .setCancelable(false)
                .setNegativeButton("取消", null);
    }

    /** Sets the title. */
    public void setTitle(String title) {
        builder.setTitle(title);
    }

    /** Sets the message. */
    public void setMessage(String message) {
        builder.setMessage(message);
    }

    /** Sets the text of the button that opens the settings. */
    public void setPositiveButton(String text) {
        positive = text;
    }

    /** Sets the cancel button. */
    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    /** Shows the dialog. */
    public void show() {
        builder.setPositiveButton(positive, (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }).show();
    }
}
