package core.common.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.meldatra.flower.App;
import com.meldatra.flower.CommonService;

/**
 * Keeps the call window floating over other apps: asks for the overlay permission once a day and,
 * when the user comes back having granted it, shows the float.
 */
public final class ForegroundGuard {
    private static final ForegroundGuard INSTANCE = new ForegroundGuard();

    private Activity requester;

    private ForegroundGuard() {
    }

    public static ForegroundGuard getInstance() {
        return INSTANCE;
    }

    /** Opens the system page that grants drawing over other apps, unless already granted. */
    public void requestFloatPermission(Activity activity) {
        if (Settings.canDrawOverlays(activity)) {
            return;
        }
        requester = activity;
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /** Back in the app: a permission granted meanwhile shows the float. */
    public void onForeground(Context context) {
        if (requester != null && Settings.canDrawOverlays(context)) {
            requester = null;
            Intent intent = new Intent(App.getInstance(), CommonService.class);
            intent.putExtra("COMMON_SERVICE_INTENT", "SERVICE_INTENT_SHOW_FLOAT");
            App.getInstance().startCommonService(intent);
        }
    }

    public void detach(Activity activity) {
        if (requester == activity) {
            requester = null;
        }
    }
}
