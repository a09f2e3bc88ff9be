package com.beltetix.quyouchat.rtc.core.impl;

import android.content.Context;
import android.view.TextureView;

import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.rtc.core.api.RtcManager;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.AgoraTextureView;

/** The RTC manager over the Agora engine, handing its events to the callback while it wants them. */
public class RtcManagerImpl implements RtcManager {
    private final RtcCallback callback;
    private RtcEngine engine;

    private final IRtcEngineEventHandler forward = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (callback.isEnabled()) {
                callback.getEventHandler().onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            if (callback.isEnabled()) {
                callback.getEventHandler().onLeaveChannel(stats);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (callback.isEnabled()) {
                callback.getEventHandler().onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (callback.isEnabled()) {
                callback.getEventHandler().onUserOffline(uid, reason);
            }
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            if (callback.isEnabled()) {
                callback.getEventHandler().onRemoteAudioStateChanged(uid, state, reason, elapsed);
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            if (callback.isEnabled()) {
                callback.getEventHandler().onRemoteVideoStateChanged(uid, state, reason, elapsed);
            }
        }
    };

    public RtcManagerImpl(RtcCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate() {
        engine = RtcEngine.create(AppContextHolder.getContext(), "", forward);
    }

    @Override
    public void onDestroy() {
        leaveChannel();
        if (engine != null) {
            RtcEngine.destroy();
        }
        engine = null;
    }

    @Override
    public void joinChannel(String channelName, String token) {
        if (engine != null && channelName != null) {
            engine.joinChannel(token, channelName, null, AppSession.getInstance().getUid());
        }
    }

    @Override
    public void leaveChannel() {
        if (engine != null) {
            engine.leaveChannel();
        }
    }

    @Override
    public void reset() {
        leaveChannel();
    }

    @Override
    public TextureView createTextureView() {
        Context context = AppContextHolder.getContext();
        return new AgoraTextureView(context, null);
    }

    @Override
    public void setRemoteView(int uid, TextureView view) {
        if (engine != null) {
            engine.setRemoteVideoRenderer(uid, view instanceof AgoraTextureView ? (AgoraTextureView) view : null);
        }
    }

    @Override
    public void setupRemoteVideo(int uid, TextureView view) {
        setRemoteView(uid, view);
    }

    @Override
    public void setLinkMic(boolean on, String roomId) {
        Logger.getInstance().info("RtcManager", (on ? "link-mic on in " : "link-mic off in ") + roomId);
    }
}
