// Stand-in for EasyPermissions (obfuscated k.a.a.c_2).
package k.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks, requests through the Activity and hands the system's answer to the callbacks.
 */
public final class c_2 {

    /** PermissionCallbacks: told which permissions of a request were granted and which denied. */
    public interface a_2 {
        void b(int requestCode, List<String> granted);

        void a(int requestCode, List<String> denied);
    }

    private c_2() {
    }

    /** Whether the context holds every one of the permissions. */
    public static boolean a(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether one of the denied permissions was denied for good (the system no longer offers an explanation). */
    public static boolean a(Activity activity, List<String> denied) {
        for (String permission : denied) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /** Asks the system, first explaining why when it offers to; a refused explanation denies them all. */
    public static void a(d_2 request) {
        Activity activity = request.activity;
        if (a(activity, request.permissions)) {
            int[] results = new int[request.permissions.length];
            a(request.requestCode, request.permissions, results, activity);
            return;
        }
        boolean explain = Arrays.stream(request.permissions).anyMatch(activity::shouldShowRequestPermissionRationale);
        if (!explain) {
            activity.requestPermissions(request.permissions, request.requestCode);
            return;
        }
        new AlertDialog.Builder(activity, request.theme)
                .setMessage(request.rationale)
                .setCancelable(false)
                .setPositiveButton(request.positive, (dialog, which) -> activity.requestPermissions(request.permissions, request.requestCode))
                .setNegativeButton(request.negative, (dialog, which) -> {
                    if (activity instanceof a_2) {
                        ((a_2) activity).a(request.requestCode, Arrays.asList(request.permissions));
                    }
                })
                .show();
    }

    /** Hands a permission result to each receiver that takes the callbacks. */
    public static void a(int requestCode, String[] permissions, int[] results, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof a_2) {
                if (!granted.isEmpty()) {
                    ((a_2) receiver).b(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((a_2) receiver).a(requestCode, denied);
                }
            }
        }
    }
}
