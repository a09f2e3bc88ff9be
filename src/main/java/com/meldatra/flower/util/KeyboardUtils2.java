/*
 * Shows and hides the soft keyboard through InputMethodManager, and infers its height from how far
 * the window's visible frame stops short of the bottom of the root view. measureKeyboardHeight and
 * isKeyboardShown use the same gap test, with a 100dp threshold. A measurement is stored only
 * while the keyboard is open, so callers measure after it appears. showSoftInput runs the
 * shown-test first, because the call it makes toggles the keyboard.
 */
package com.meldatra.flower.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.SPUtils;

/**
 * The soft keyboard: show and hide it, and the height it takes (measured while it is open, kept
 * under "keyboardHeight"; 260dp until measured).
 */
public final class KeyboardUtils2 {
    private static final String KEY_HEIGHT = "keyboardHeight";

    private KeyboardUtils2() {
    }

    public static void hideSoftInput(Context context, View view) {
        // A null context falls back to the view's own context; the view itself is always needed,
        // for its window token.
        Context c = context != null ? context : view.getContext();
        InputMethodManager manager = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The already-shown check applies only when the context is an Activity; any other context
        // toggles unconditionally.
        if (manager != null && !(context instanceof Activity && isKeyboardShown((Activity) context))) {
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /** Keeps the height the keyboard covers now: the screen below the window's visible part. */
    public static void measureKeyboardHeight(Activity activity) {
        Rect visible = new Rect();
        View root = activity.getWindow().getDecorView();
        root.getWindowVisibleDisplayFrame(visible);
        // For example, a root view 2400px tall with its visible frame ending at 1500px gives a
        // 900px gap.
        int height = root.getRootView().getHeight() - visible.bottom;
        // At density 3 the threshold is 300px, so smaller gaps, such as those left by system bars,
        // are not stored and the previous value stays.
        if (height > root.getResources().getDisplayMetrics().density * 100) {
            SPUtils.getInstance().put(KEY_HEIGHT, height);
        }
    }

    public static int getKeyboardHeight() {
        int height = SPUtils.getInstance().getInt(KEY_HEIGHT, 0);
        // A stored 0 means never measured; the fallback uses the system display density, e.g. 260
        // × 2.75 rounds to 715px.
        return height > 0 ? height : Math.round(260 * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void showKeyboard(Context context) {
        showSoftInput(context);
    }

    /** The keyboard covers part of the activity's window. */
    public static boolean isKeyboardShown(Activity activity) {
        Rect visible = new Rect();
        View root = activity.getWindow().getDecorView();
        root.getWindowVisibleDisplayFrame(visible);
        return root.getRootView().getHeight() - visible.bottom > root.getResources().getDisplayMetrics().density * 100;
    }

    public static void initKeyboardHeight(Activity activity) {
        measureKeyboardHeight(activity);
    }

    public static boolean isSoftInputShown(Activity activity) {
        return isKeyboardShown(activity);
    }
}
