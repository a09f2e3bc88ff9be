package com.meldatra.flower.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.ui.turntable.TurnTableActivity;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.widget.dialog.GrabTreasureDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the commands of banners, notices and chat links: web addresses in the browser, and the
 * app's own "vchat://" links (vchat://app/main/page/N opens tab N of the main screen,
 * vchat://open/treasure/entrance the grab-treasure dialog, vchat://open/turntable/ROOM a wheel room).
 */
public final class UrlOpener {
    /** A handler of one vchat:// link, given the link's last path segment. */
    private interface Handler {
        void open(Context context, String arg);
    }

    private static final Map<String, Handler> HANDLERS = new HashMap<>();

    private UrlOpener() {
    }

    /** Registers the app's own links. */
    public static void init() {
        HANDLERS.put("app/main/page", (context, arg) -> RouterUtils.openMainTab(context, Integer.parseInt(arg)));
        HANDLERS.put("open/treasure", (context, arg) -> {
            if (context instanceof BaseActivity) {
                GrabTreasureDialog.create((BaseActivity) context).show();
            }
        });
        HANDLERS.put("open/turntable", (context, arg) ->
                context.startActivity(new Intent(context, TurnTableActivity.class).putExtra("roomId", Long.parseLong(arg))));
    }

    public static void open(String cmd, Context context) {
        if (TextUtils.isEmpty(cmd) || context == null) {
            return;
        }
        Uri uri = Uri.parse(cmd.trim());
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            RouterUtils.openWeb(context, cmd.trim());
            return;
        }
        if ("vchat".equals(scheme)) {
            String route = uri.getHost() + uri.getPath();
            int slash = route.lastIndexOf('/');
            Handler handler = HANDLERS.get(route.substring(0, Math.max(slash, 0)));
            if (handler != null) {
                try {
                    handler.open(context, route.substring(slash + 1));
                    return;
                } catch (NumberFormatException e) {
                    // the last segment is not a number; reported below
                }
            }
        }
        LogUtils.warn("UrlOpener", "no handler for " + cmd);
    }
}
