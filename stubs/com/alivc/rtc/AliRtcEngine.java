// Stand-in for the Alibaba RTC engine: no camera, no media and no remote peers; joining a channel reports
// its result to the event listener on the main looper.
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.webrtc.sdk.SophonSurfaceView;

public class AliRtcEngine {
    private static AliRtcEngine instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AliRtcEngineEventListener listener;

    public enum AliRtcRenderMode {
        AliRtcRenderModeAuto
    }

    public enum AliRtcVideoProfile {
        AliRTCSDK_Video_Profile_720_960P_30
    }

    public enum AliRtcVideoTrack {
        AliRtcVideoTrackCamera
    }

    public enum AliVideoSourceType {
    }

    public static class AliVideoCanvas {
        public AliRtcRenderMode renderMode;
        public SophonSurfaceView view;
    }

    /** One frame as separate Y, U and V planes. */
    public static class AliVideoSample {
        public byte[] dataFrameY;
        public byte[] dataFrameU;
        public byte[] dataFrameV;
        public int width;
        public int height;
    }

    public interface AliTextureObserver {
        void onTextureCreate(String uid, long extra);

        int onTexture(String uid, int textureId, int textureWidth, int textureHeight, int rotation, int textureFmt, long extra);

        void onTextureDestroy(String uid);
    }

    public interface AliVideoObserver {
        void onLocalVideoSample(AliVideoSourceType type, AliVideoSample sample);

        void onRemoteVideoSample(String userId, AliVideoSourceType type, AliVideoSample sample);
    }

    public static AliRtcEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AliRtcEngine();
        }
        return instance;
    }

    public static AliRtcEngine getInstance(Context context, String extras) {
        return getInstance(context);
    }

    public static void setH5CompatibleMode(int mode) {
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        this.listener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
    }

    public void joinChannel(AliRtcAuthInfo authInfo, String displayName) {
        AliRtcEngineEventListener l = listener;
        if (l != null) {
            main.post(() -> l.onJoinChannelResult(0));
        }
    }

    public void leaveChannel() {
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        if (instance == this) {
            instance = null;
        }
    }

    public void setVideoProfile(AliRtcVideoProfile profile, AliRtcVideoTrack track) {
    }

    public void setLocalViewConfig(AliVideoCanvas canvas, AliRtcVideoTrack track) {
    }

    public void setRemoteViewConfig(AliVideoCanvas canvas, String userId, AliRtcVideoTrack track) {
    }

    /** No camera here, so no texture is ever created. */
    public void registerTexturePreObserver(String userId, AliTextureObserver observer) {
    }

    /** No camera and no peers here, so no sample ever arrives. */
    public void registerVideoSampleObserver(AliVideoObserver observer) {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void switchCamera() {
    }

    public void configLocalAudioPublish(boolean enable) {
    }

    public void configLocalCameraPublish(boolean enable) {
    }

    public void configRemoteAudio(String userId, boolean enable) {
    }

    public void configRemoteCameraTrack(String userId, boolean preferMaster, boolean enable) {
    }

    public void subscribe(String userId) {
    }

    public void muteLocalCamera(boolean mute, AliRtcVideoTrack track) {
    }

    public void muteAllRemoteAudioPlaying(boolean mute) {
    }

    public void muteAllRemoteVideoRendering(boolean mute) {
    }

    public void setRecordingVolume(int volume) {
    }

    public void setPlayoutVolume(int volume) {
    }

    public void enableSpeakerphone(boolean enable) {
    }
}
