// Stand-in for the Agora RTC engine: no media; joining and leaving a channel report to the handler on the
// main looper. The users in each channel are known: an engine hears (onUserJoined/onUserOffline) of the
// others joining and leaving, both the engines of this process and the other devices, whose joins and
// leaves the app server's stand-in hands to the system property "agora.server" (a Consumer of
// "join <channel> <uid>" / "leave <channel> <uid>", reachable from any class loader).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.mediaio.AgoraTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class RtcEngine {
    private static final Map<String, Set<Integer>> MEMBERS = new HashMap<>();
    private static final List<RtcEngine> JOINED = new ArrayList<>();

    static {
        System.getProperties().put("agora.server", (Consumer<String>) RtcEngine::remote);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    /** No native engine is held here, so there is nothing to free. */
    public static void destroy() {
    }

    /** A uid of 0 lets the engine pick one. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        leaveChannel();
        channel = channelName;
        this.uid = uid != 0 ? uid : (int) (System.nanoTime() & 0x7fffffff) | 1;
        int joinedUid = this.uid;
        main.post(() -> handler.onJoinChannelSuccess(channelName, joinedUid, 0));
        synchronized (RtcEngine.class) {
            for (int other : members(channelName)) {
                if (other != joinedUid) {
                    main.post(() -> handler.onUserJoined(other, 0));
                }
            }
            JOINED.add(this);
        }
        event(channelName, joinedUid, true);
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            String left = channel;
            channel = null;
            synchronized (RtcEngine.class) {
                JOINED.remove(this);
            }
            event(left, uid, false);
            main.post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }

    /** No remote user sends video here, so the view stays empty. */
    public int setRemoteVideoRenderer(int uid, AgoraTextureView view) {
        return 0;
    }

    private static Set<Integer> members(String channel) {
        return MEMBERS.computeIfAbsent(channel, k -> new LinkedHashSet<>());
    }

    /** Another device joins or leaves: "join|leave channel uid". */
    private static void remote(String event) {
        String[] parts = event.trim().split("\\s+");
        event(parts[1], Integer.parseInt(parts[2]), "join".equals(parts[0]));
    }

    private static synchronized void event(String channel, int uid, boolean join) {
        boolean changed = join ? members(channel).add(uid) : members(channel).remove(uid);
        if (!changed) {
            return;
        }
        for (RtcEngine engine : JOINED) {
            if (channel.equals(engine.channel) && engine.uid != uid) {
                engine.main.post(() -> {
                    if (join) {
                        engine.handler.onUserJoined(uid, 0);
                    } else {
                        engine.handler.onUserOffline(uid, 0);
                    }
                });
            }
        }
    }
}
