package com.beltetix.quyouchat.rtc.core.api;

import android.view.TextureView;

/** Plays a live room's RTC channel: joins it, shows remote users' video, talks in link-mic. */
public interface RtcManager {
    void onCreate();

    void onDestroy();

    void joinChannel(String channelName, String token);

    void leaveChannel();

    /** Leaves the channel, keeping the engine for the next one. */
    void reset();

    TextureView createTextureView();

    /** Shows a remote user's video in the view, or stops showing it for null. */
    void setRemoteView(int uid, TextureView view);

    void setupRemoteVideo(int uid, TextureView view);

    /** Starts or stops sending the user's own voice into the room's channel. */
    void setLinkMic(boolean on, String roomId);
}
