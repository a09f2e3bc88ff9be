// Stand-in for the Agora RTC engine: no media; joining and leaving a channel report to the handler on the
// main looper.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.mediaio.AgoraTextureView;

public class RtcEngine {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private String channel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    /** A uid of 0 lets the engine pick one. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        channel = channelName;
        int joinedUid = uid != 0 ? uid : (int) (System.nanoTime() & 0x7fffffff) | 1;
        main.post(() -> handler.onJoinChannelSuccess(channelName, joinedUid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            main.post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }

    /** No remote user sends video here, so the view stays empty. */
    public int setRemoteVideoRenderer(int uid, AgoraTextureView view) {
        return 0;
    }
}
