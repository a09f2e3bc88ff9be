package com.beltetix.quyouchat.room.ksyfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

/** The floating mini player that keeps a left room playing over other screens. */
public final class KsyFloatManager {
    private static final KsyFloatManager INSTANCE = new KsyFloatManager();

    private AgoraFloatingWindowView view;
    private boolean shown;

    public static KsyFloatManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /** Puts the current room's player in a small window at the screen's top right. */
    public void show(Context context) {
        release();
        Context app = context.getApplicationContext();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = app.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        params.y = 0;
        view = new AgoraFloatingWindowView(app);
        view.setWindowLayoutParams(params);
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        shown = true;
    }

    /** Takes the window off the screen; its player left the channel already. */
    public static void release() {
        AgoraFloatingWindowView view = INSTANCE.view;
        INSTANCE.shown = false;
        if (view != null) {
            INSTANCE.view = null;
            ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        }
    }
}
