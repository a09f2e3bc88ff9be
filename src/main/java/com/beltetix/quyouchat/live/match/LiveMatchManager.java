package com.beltetix.quyouchat.live.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.beauty.view.BeautyPopup;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.effect.beauty.BeautyConfig;
import com.beltetix.quyouchat.mission.activity.QycGirlVideoMatchActivity;
import com.beltetix.quyouchat.mission.view.GirlVideoMatchFloatingView;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;

/**
 * A woman's video match: her camera preview, pushed to the match stream while she waits to be
 * matched (no stream client here: the push counts as started at once), and the floating window
 * that keeps the preview while she uses the rest of the app.
 */
public final class LiveMatchManager {
    private static final LiveMatchManager INSTANCE = new LiveMatchManager();

    /** The match screen hears whether waiting for a match started or failed. */
    public interface MatchCallback {
        void onMatchStarted();

        void onMatchFailed();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private MatchCallback matchCallback;
    private SurfaceView previewView;
    private GirlVideoMatchFloatingView floatingView;
    private boolean matching;
    private boolean previewPaused;
    private boolean videoPaEnabled = true;

    private LiveMatchManager() {
    }

    public static LiveMatchManager getInstance() {
        return INSTANCE;
    }

    public MatchCallback getMatchCallback() {
        return matchCallback;
    }

    public void setMatchCallback(MatchCallback callback) {
        matchCallback = callback;
    }

    /** Waiting for a match (pushing the camera). */
    public boolean isBusy() {
        return matching;
    }

    public void setMatching(boolean matching) {
        this.matching = matching;
    }

    /** Whether the one-time video match notice may still be shown. */
    public boolean isVideoPaEnabled() {
        return videoPaEnabled;
    }

    public void setVideoPaEnabled(boolean enabled) {
        videoPaEnabled = enabled;
    }

    public void startPreview() {
        if (previewView == null) {
            previewView = new SurfaceView(AppContextHolder.getContext());
        }
        previewPaused = false;
    }

    public View getPreviewView() {
        return previewView;
    }

    public void pausePreview() {
        previewPaused = true;
    }

    public void resumePreview() {
        previewPaused = false;
    }

    /** Takes the preview out of the screen it was shown in. */
    public void detachPreview() {
        if (previewView != null && previewView.getParent() != null) {
            ((ViewGroup) previewView.getParent()).removeView(previewView);
        }
    }

    /** Pushes the camera to the match stream; the screen hears that waiting started. */
    public void startPush(String rtmp) {
        if (previewView == null || previewPaused) {
            startPreview();
        }
        matching = rtmp != null && !rtmp.isEmpty();
        MatchCallback callback = matchCallback;
        main.post(() -> {
            if (callback == null) {
                return;
            }
            if (matching) {
                callback.onMatchStarted();
            } else {
                callback.onMatchFailed();
            }
        });
    }

    public void showBeautyPanel(View anchor) {
        new BeautyPopup((Activity) anchor.getContext(), AVChatManager.getInstance(), new BeautyConfig())
                .showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /** The view the floating window shows: the preview. */
    public View getFloatView() {
        detachPreview();
        return previewView;
    }

    /** Keeps waiting for a match in a floating window over the app. */
    public void showFloatWindow() {
        Context context = AppContextHolder.getContext();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        floatingView = new GirlVideoMatchFloatingView(context);
        floatingView.setLayoutParams(params);
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(floatingView, params);
        } catch (RuntimeException e) {
            // no overlay permission: the match goes on without the window
            Logger.getInstance().logException(e);
            floatingView = null;
        }
    }

    /** Back from the floating window to the match screen, still matching. */
    public void openMatch() {
        closeFloatWindow();
        Context context = AppContextHolder.getContext();
        context.startActivity(new Intent(context, QycGirlVideoMatchActivity.class).putExtra("from_window", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Stops waiting for a match (from the floating window's close button). */
    public void stopMatch(boolean closeWindow) {
        matching = false;
        if (closeWindow) {
            closeFloatWindow();
        }
    }

    private void closeFloatWindow() {
        if (floatingView != null) {
            floatingView.clearContent();
            try {
                ((WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(floatingView);
            } catch (RuntimeException e) {
                Logger.getInstance().logException(e);
            }
            floatingView = null;
        }
    }

    public void release() {
        stopMatch(true);
        detachPreview();
        previewView = null;
        matchCallback = null;
    }
}
