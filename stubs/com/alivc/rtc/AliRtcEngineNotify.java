// Stand-in for the Alibaba RTC SDK's notifications about remote users.
package com.alivc.rtc;

public abstract class AliRtcEngineNotify {

    public void onRemoteUserOnLineNotify(String userId) {
    }

    public void onRemoteUserOffLineNotify(String userId) {
    }

    public void onFirstRemoteVideoFrameDrawn(String userId, AliRtcEngine.AliRtcVideoTrack track) {
    }

    public void onUserVideoMuted(String userId, boolean muted) {
    }

    public void onBye(int code) {
    }
}
