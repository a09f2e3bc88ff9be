// Stand-in for AndPermission's entry point (obfuscated com.yanzhenjie.permission.a_2).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {

    private a_2() {
    }

    /** Whether the context holds every one of the permissions. */
    public static boolean c(Context context, String... permissions) {
        return denied(context, permissions).isEmpty();
    }

    /** A permission request. */
    public static k_2 e(Context context) {
        return new k_2(context);
    }

    /** A dialog explaining why the permissions are needed; going on resumes the request. */
    public static RationaleDialog d(Context context, Rationale rationale) {
        return new RationaleDialog(context, rationale);
    }

    /** A dialog leading to the app's settings. */
    public static m_2 b(Activity activity) {
        return new m_2(activity, -1);
    }

    /** A dialog leading to the app's settings, started for a result under requestCode. */
    public static m_2 a(Activity activity, int requestCode) {
        return new m_2(activity, requestCode);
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
