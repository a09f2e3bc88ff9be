package com.beltetix.quyouchat.rtc.agora.avchat;

import android.view.SurfaceView;

import com.beltetix.quyouchat.effect.beauty.BeautyConfig;
import com.beltetix.quyouchat.effect.beauty.BeautyParams;
import com.beltetix.quyouchat.rtc.agora.call.AvChatState;

/**
 * What a screen hears from the 1:1 call (AVChatManager): state, views, timing, gifts and beauty. It
 * may come on any thread; every callback does nothing unless overridden.
 */
public abstract class AgoraAVChatStateListener {
    public void onStateChanged(AvChatState state) {
    }

    public void onConnected() {
    }

    public void onCallEnded() {
    }

    /** The call is over and its screen should close. */
    public void onFinish() {
    }

    public void onRelease() {
    }

    public void onLocalVideoView(SurfaceView view) {
    }

    public void onVideoSurfaceCreated(SurfaceView view) {
    }

    public void onRemoteView(SurfaceView view) {
    }

    public void onRemoteVideoReady(int uid, int width, int height, int rotation) {
    }

    public void onUidChanged(int uid, int width, int height, int rotation) {
    }

    public void onDurationChanged(long duration) {
    }

    public void onCallTimeChanged(long time) {
    }

    public void onTakeSnapshot() {
    }

    public void onStats(int txBps, int rxBps) {
    }

    public void onSpeakerChanged(boolean speakerOn) {
    }

    public void onSpeaking(int uid, boolean speaking) {
    }

    public void onShowGiftDialog() {
    }

    public void onBeautyShow(BeautyParams params, BeautyConfig config) {
    }

    public void onBeautyConfig(BeautyParams params, BeautyConfig config) {
    }
}
