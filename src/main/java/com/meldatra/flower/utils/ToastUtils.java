/*
 * Keeps one shared instance whose public show methods all end in the private toast helper. That
 * helper ignores null or empty text, looks up string resources through the application context,
 * and shows the Toast on the main thread. Calls made from any other thread are posted to the main
 * looper instead, so callers may toast from background work.
 */
package com.meldatra.flower.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.meldatra.flower.App;

/**
 * Short and long toasts of a text or a string resource, shown on the main thread.
 */
public final class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public static ToastUtils get() {
        return INSTANCE;
    }

    private void toast(CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = () -> Toast.makeText(App.getAppContext(), text, duration).show();
        // On the main thread the toast shows at once; elsewhere it is queued on a Handler bound to
        // the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public void show(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public void show(int stringRes) {
        show(App.getAppContext().getString(stringRes));
    }

    public void showToast(CharSequence text) {
        show(text);
    }

    public void showToast(int stringRes) {
        show(stringRes);
    }

    public void showToastRes(int stringRes) {
        show(stringRes);
    }

    public void showToastText(CharSequence text) {
        show(text);
    }

    /**
     * Goes straight to toast with LENGTH_LONG, since show always uses the short duration.
     */
    public void showLong(int stringRes) {
        toast(App.getAppContext().getString(stringRes), Toast.LENGTH_LONG);
    }
}
