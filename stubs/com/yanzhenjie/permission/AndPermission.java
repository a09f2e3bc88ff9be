// Stand-in for AndPermission's entry point (com.yanzhenjie.permission.AndPermission).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class AndPermission {

    private AndPermission() {
    }

    /** Whether the context holds every one of the permissions. */
    public static boolean hasPermission(Context context, String... permissions) {
        return denied(context, permissions).isEmpty();
    }

    /** A permission request. */
    public static Request with(Context context) {
        return new Request(context);
    }

    /** A dialog explaining why the permissions are needed; going on resumes the request. */
    public static RationaleDialog rationaleDialog(Context context, Rationale rationale) {
        return new RationaleDialog(context, rationale);
    }

    /** A dialog leading to the app's settings. */
    public static SettingDialog defaultSettingDialog(Activity activity) {
        return new SettingDialog(activity, -1);
    }

    /** A dialog leading to the app's settings, started for a result under requestCode. */
    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, requestCode);
    }

    static List<String> denied(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
