// Stand-in for AndPermission's rationale dialog.
package com.yanzhenjie.permission;

import android.app.AlertDialog;
import android.content.Context;

public class RationaleDialog {
    private final AlertDialog.Builder builder;

    RationaleDialog(Context context, Rationale rationale) {
        builder = new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("该功能需要您授予相应权限")
                .setCancelable(false)
                .setPositiveButton("继续", (dialog, which) -> rationale.resume())
                .setNegativeButton("取消", (dialog, which) -> rationale.cancel());
    }

    /** Shows the dialog. */
    public void show() {
        builder.show();
    }
}
