// Stand-in for EasyPermissions (pub.devrel.easypermissions).
package pub.devrel.easypermissions;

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
public final class EasyPermissions {

    /** Told which permissions of a request were granted and which denied. */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> granted);

        void onPermissionsDenied(int requestCode, List<String> denied);
    }

    private EasyPermissions() {
    }

    /** Whether the context holds every one of the permissions. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether one of the denied permissions was denied for good (the system no longer offers an explanation). */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> denied) {
        for (String permission : denied) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /** Asks the system, first explaining why when it offers to; a refused explanation denies them all. */
    public static void requestPermissions(PermissionRequest request) {
        Activity activity = request.activity;
        if (hasPermissions(activity, request.permissions)) {
            int[] results = new int[request.permissions.length];
            onRequestPermissionsResult(request.requestCode, request.permissions, results, activity);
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
                    if (activity instanceof PermissionCallbacks) {
                        ((PermissionCallbacks) activity).onPermissionsDenied(request.requestCode, Arrays.asList(request.permissions));
                    }
                })
                .show();
    }

    /** Hands a permission result to each receiver that takes the callbacks. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }
}
