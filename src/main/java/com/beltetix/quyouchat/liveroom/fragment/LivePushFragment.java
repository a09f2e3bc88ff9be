/*
 * Wraps an RTC manager whose lifetime follows the fragment's onCreate and onDestroy. Its channel
 * join is reported back through an event handler that sets the publishing flag. The view swaps
 * between a camera renderer and a background image by the room's live type, and it keeps the
 * background URL so that one set before the view exists is loaded once the view is created.
 * Link-mic state, the relay target, mirror and camera flags are plain fields that callers change,
 * and the nested PkPanel owns one TextView and alone decides when it is visible.
 */
package com.beltetix.quyouchat.liveroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.agora.live.view.CustomizeLiveCameraRenderer;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.rtc.core.api.RtcManager;
import com.beltetix.quyouchat.rtc.core.impl.RtcCallback;
import com.beltetix.quyouchat.rtc.core.impl.RtcManagerImpl;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The anchor's own picture under the room: the camera preview for a video live or the background
 * of a radio live, published into the room's RTC channel; PK relays and link-mic run over it.
 */
public class LivePushFragment extends Fragment {
    /**
     * The callback returns the events field whenever the manager asks for it, so the handler below
     * reports this fragment's channel events.
     */
    private final RtcManager rtc = new RtcManagerImpl(new RtcCallback() {
        @Override
        public IRtcEngineEventHandler getEventHandler() {
            return events;
        }
    });
    private final IRtcEngineEventHandler events = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Only a successful join sets this, and stopPublish checks it, so leaving the channel
            // is requested at most once per join.
            publishing = true;
            // The publish URL is added to the log line only when publishSign is set.
            Logger.getInstance().info("LivePush", "publishing in " + channel + (publishSign ? " to " + publishUrl : ""));
        }
    };
    private final PkPanel pkPanel = new PkPanel();
    private FrameLayout preview;
    private ImageView radioBg;
    private String liveBackground;
    private boolean publishSign;
    private String publishUrl;
    private boolean publishing;
    private boolean frontCamera = true;
    private boolean mirror = true;
    /** 0 no link-mic, 1 a relay to another room runs, 2 a viewer's request was answered. */
    private int linkMicState;
    private String relayChannel;

    public static LivePushFragment newInstance() {
        return new LivePushFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with rtc.onDestroy in onDestroy, so the manager lives as long as the fragment.
        rtc.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_push, container, false);
        preview = view.findViewById(R.id.live_push_preview);
        radioBg = view.findViewById(R.id.live_push_radio_bg);
        // The panel is created with the fragment but gets its TextView only here. Until then its
        // show calls change nothing.
        pkPanel.text = view.findViewById(R.id.live_push_pk_text);
        preview.addView(new CustomizeLiveCameraRenderer(getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Applies the current live type and any background URL stored before the view was created.
        onLiveTypeChanged();
        return view;
    }

    /** Shows the camera for a video live, the background for a radio live. */
    public void onLiveTypeChanged() {
        // A call before onCreateView does nothing; onCreateView calls this again once the views
        // exist.
        if (preview == null) {
            return;
        }
        boolean video = RoomManager.getInstance().isVideo();
        preview.setVisibility(video ? View.VISIBLE : View.GONE);
        radioBg.setVisibility(video ? View.GONE : View.VISIBLE);
        setLiveBackground(liveBackground);
    }

    public void setLiveBackground(String url) {
        liveBackground = url;
        // The URL is stored even while the view is missing or the URL is empty. An empty URL
        // leaves the current image in place.
        if (radioBg != null && !TextUtils.isEmpty(url)) {
            ImageLoader.load(radioBg, url);
        }
    }

    public void setPublishSign(boolean publishSign) {
        this.publishSign = publishSign;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public void joinChannel(String channelName, String token) {
        rtc.joinChannel(channelName, token);
    }

    public void stopPublish() {
        if (publishing) {
            publishing = false;
            rtc.leaveChannel();
        }
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        Logger.getInstance().info("LivePush", frontCamera ? "front camera" : "back camera");
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        if (preview != null) {
            // A scale of -1 on the X axis flips the preview left to right. Without a view, only
            // the flag changes.
            preview.setScaleX(mirror ? -1 : 1);
        }
    }

    public void setLinkMicState(int state) {
        linkMicState = state;
        // Any state other than 0 turns link mic on for the current room id. For example, state 2
        // passes true and state 0 passes false.
        rtc.setLinkMic(state != 0, RoomManager.getInstance().getRoomId());
    }

    /** Relays this room's channel into the other room's (a PK): source channel, target, tokens, uids. */
    public void startLinkMic(String sourceChannel, String channel, String sourceToken, String token, int sourceUid,
                             int uid) {
        relayChannel = channel;
        Logger.getInstance().info("LivePush", "relay " + sourceChannel + " -> " + channel);
    }

    public void stopLinkMic() {
        // Logs and clears only when startLinkMic has stored a relay target, so a second call does
        // nothing.
        if (relayChannel != null) {
            Logger.getInstance().info("LivePush", "relay to " + relayChannel + " stopped");
            relayChannel = null;
        }
    }

    public PkPanel getPkPanel() {
        return pkPanel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rtc.onDestroy();
    }

    /** A line over the anchor's picture with what the PK's other side says. */
    public static class PkPanel {
        private TextView text;
        private boolean running;

        /**
         * start and stop both clear the line. After stop, later lines stay hidden until start or a
         * non-zero updatePkState.
         */
        public void start() {
            running = true;
            show(null);
        }

        public void stop() {
            running = false;
            show(null);
        }

        public void showPkWord(String word) {
            show(word);
        }

        public void showEvaluate(String uid) {
            show(uid);
        }

        public void showFlushWord(String word) {
            show(word);
        }

        /**
         * Joins uid and score with one space, so uid "a" with 2.5f shows "a 2.5".
         */
        public void showRelationScore(String uid, float score) {
            show(uid + " " + score);
        }

        public void updatePkState(int state, float score, boolean mine) {
            // State 0 hides the panel, and any other state lets it show lines again. The current
            // line is cleared either way.
            running = state != 0;
            show(null);
        }

        private void show(String line) {
            if (text != null) {
                text.setText(line);
                // The text is always written but shown only while the panel is running and the
                // line is non-empty. A showPkWord before start sets the text and keeps it hidden.
                text.setVisibility(running && !TextUtils.isEmpty(line) ? View.VISIBLE : View.GONE);
            }
        }
    }
}
