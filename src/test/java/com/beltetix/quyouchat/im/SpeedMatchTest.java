/*
 * Runs the video speed match end to end against a local backend. One user posts an ask, and a
 * second user opens the match screen. The test then waits until the app's AV chat manager shows an
 * incoming video call from the first user while the match screen finishes. It pulls started
 * activities off the application's queue until the call screen's intent appears, builds that
 * screen, taps answer and waits for CONNECTED.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.GreetTest.post;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.agora.avchat.activity.QycAgoraAVChatActivity;
import com.beltetix.quyouchat.mission.activity.MissionNewActivity;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.beltetix.quyouchat.rtc.agora.call.AvChatState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Video speed match: with someone waiting, the match screen gives way to their ringing call, which connects. */
@RunWith(RobolectricTestRunner.class)
public class SpeedMatchTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The server's reported URL goes into the backend.url property straight after, before any
        // user is made or screen built.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        // Granted on the application shadow before any screen is built, since the call screens use
        // the camera and microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the match screen plays its music
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    @After
    public void stopBackend() {
        // The manager is a getInstance singleton, so its call state would outlive the test unless
        // released here, before the backend stops.
        AVChatManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void aWaitingUserIsMatchedAndTheCallConnects() {
        // The waiting user's id is later compared with the call's session id.
        int waiting = user("13900001001");
        // The ask is posted while the first user is current and must return 1.
        assertEquals(1, post("/social/mission/ask", "type", "4"));
        user("13900001002");

        MissionNewActivity match = Robolectric.buildActivity(MissionNewActivity.class).setup().get();
        // Both must hold at once: an incoming video call in the manager, and the match screen
        // finishing as it gives way.
        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getState() == AvChatState.INCOMING_VIDEO_CALLING && match.isFinishing()));
        // The session id is the waiting user's id as a string.
        assertEquals(String.valueOf(waiting), AVChatManager.getInstance().getSessionId());

        Intent ringing;
        // Other started activities are skipped. Once the queue is empty, getNextStartedActivity
        // returns null and the loop ends in an exception.
        do {
            ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!QycAgoraAVChatActivity.class.getName().equals(ringing.getComponent().getClassName()));
        // Built from the caught intent, so the call screen gets the extras the app put there.
        QycAgoraAVChatActivity screen = Robolectric.buildActivity(QycAgoraAVChatActivity.class, ringing).setup().get();
        screen.findViewById(R.id.avchat_answer).performClick();
        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getState() == AvChatState.CONNECTED));
    }
}
