// Stand-in for the Alibaba RTC engine: no camera and no media; joining a channel reports its result to the
// event listener on the main looper, remote users that join or leave the channel (remoteJoin/remoteLeave,
// called by the parties of this process that stand in for the other devices) reach the notify listener, and
// the engine says bye when the channel token expires.
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.webrtc.sdk.SophonSurfaceView;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class AliRtcEngine {
    /** The remote users in each channel. */
    private static final Map<String, Set<String>> REMOTE_USERS = new HashMap<>();
    private static AliRtcEngine instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AliRtcEngineEventListener listener;
    private AliRtcEngineNotify notify;
    private String channel;
    private final Runnable bye = () -> post(n -> n.onBye(0));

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
        this.notify = notify;
    }

    /** Joins: the result, then the remote users already there come online (not again on a rejoin); bye when the token expires. */
    public void joinChannel(AliRtcAuthInfo authInfo, String displayName) {
        AliRtcEngineEventListener l = listener;
        if (l != null) {
            main.post(() -> l.onJoinChannelResult(0));
        }
        synchronized (REMOTE_USERS) {
            boolean rejoin = authInfo.conferenceId != null && authInfo.conferenceId.equals(channel);
            channel = authInfo.conferenceId;
            for (String userId : rejoin ? new LinkedHashSet<String>() : REMOTE_USERS.getOrDefault(channel, new LinkedHashSet<>())) {
                post(n -> n.onRemoteUserOnLineNotify(userId));
            }
        }
        main.removeCallbacks(bye);
        if (authInfo.timestamp > 0) {
            main.postDelayed(bye, Math.max(0, authInfo.timestamp * 1000 - System.currentTimeMillis()));
        }
    }

    public void leaveChannel() {
        synchronized (REMOTE_USERS) {
            channel = null;
        }
        main.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        leaveChannel();
        listener = null;
        notify = null;
        if (instance == this) {
            instance = null;
        }
    }

    /** A user of another device joins the channel: the engine in it, if any, sees them come online. */
    public static void remoteJoin(String channelId, String userId) {
        synchronized (REMOTE_USERS) {
            if (REMOTE_USERS.computeIfAbsent(channelId, c -> new LinkedHashSet<>()).add(userId)) {
                notifyIn(channelId, n -> n.onRemoteUserOnLineNotify(userId));
            }
        }
    }

    /** A user of another device leaves the channel: the engine in it, if any, sees them go offline. */
    public static void remoteLeave(String channelId, String userId) {
        synchronized (REMOTE_USERS) {
            Set<String> users = REMOTE_USERS.get(channelId);
            if (users != null && users.remove(userId)) {
                notifyIn(channelId, n -> n.onRemoteUserOffLineNotify(userId));
                if (users.isEmpty()) {
                    REMOTE_USERS.remove(channelId);
                }
            }
        }
    }

    private static void notifyIn(String channelId, Event event) {
        AliRtcEngine engine = instance;
        if (engine != null && channelId.equals(engine.channel)) {
            engine.post(event);
        }
    }

    private interface Event {
        void deliver(AliRtcEngineNotify notify);
    }

    private void post(Event event) {
        main.post(() -> {
            if (notify != null) {
                event.deliver(notify);
            }
        });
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
