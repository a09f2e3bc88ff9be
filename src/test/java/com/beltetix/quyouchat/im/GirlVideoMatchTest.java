/*
 * Walks one video match for a woman across screens, on a fresh backend with camera and audio
 * permissions and overlay drawing allowed before each test. She sends sex 2 in her profile, starts
 * matching, moves to the floating window and taps it to get the screen back. A man is then
 * registered, sends sex 1, and opens MissionNewActivity. The test passes only when AVChatManager
 * ends in INCOMING_VIDEO_CALLING for a session whose id is her uid. The shared chat manager is
 * released in @After, before the backend stops.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.GreetTest.post;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.mission.activity.MissionNewActivity;
import com.beltetix.quyouchat.mission.activity.QycGirlVideoMatchActivity;
import com.beltetix.quyouchat.mission.view.GirlVideoMatchFloatingView;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.beltetix.quyouchat.rtc.agora.call.AvChatState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** A woman's video match: she waits, keeps waiting in the floating window, is back from it, and a man's speed match rings her call. */
@RunWith(RobolectricTestRunner.class)
public class GirlVideoMatchTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        // Permissions and overlay access are in place before any screen is built in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // the speed match screen plays its music
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    @After
    public void stopBackend() {
        // AVChatManager comes from getInstance and is shared, so it is released after each test.
        AVChatManager.getInstance().release();
        backend.stop();
    }

    private static String title(QycGirlVideoMatchActivity screen) {
        return ((TextView) screen.findViewById(R.id.activity_girl_video_match_start_title)).getText().toString();
    }

    @Test
    public void sheWaitsInTheFloatingWindowUntilAManIsMatched() {
        int woman = user("13900001101");
        assertEquals(1, post("/account/perfect_info", "sex", "2", "birthday", "1998-08-08"));
        QycGirlVideoMatchActivity screen = Robolectric.buildActivity(QycGirlVideoMatchActivity.class).setup().get();
        screen.findViewById(R.id.activity_girl_video_match_start).performClick();
        // Matching has started once the title shows the matching text; the online count is then
        // expected to read 1.
        assertTrue(Accounts.await(() -> "视频配对中...".equals(title(screen))));
        assertEquals("1", ((TextView) screen.findViewById(R.id.activity_girl_video_match_online)).getText().toString());

        screen.findViewById(R.id.activity_girl_video_match_window).performClick();
        // The window button finishes the screen; the floating view is then looked up among the
        // views the shadow window manager holds, and get() throws if none is there.
        assertTrue(screen.isFinishing());
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View floating = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .filter(v -> v instanceof GirlVideoMatchFloatingView).findFirst().get();
        // Pops every intent queued so far, so the peek and get below only see one started by the
        // tap on the floating view.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens opened before (after signing up)
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        long now = SystemClock.uptimeMillis();
        // DOWN and UP are sent at the same point (10, 10), with event times 100 ms apart.
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        Accounts.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QycGirlVideoMatchActivity.class.getName(), back.getComponent().getClassName());
        // The screen is rebuilt from the intent the tap started, and its title shows matching is
        // still running.
        QycGirlVideoMatchActivity again = Robolectric.buildActivity(QycGirlVideoMatchActivity.class, back).setup().get();
        assertEquals("视频配对中...", title(again));

        user("13900001102");
        assertEquals(1, post("/account/perfect_info", "sex", "1", "birthday", "1995-05-05"));
        MissionNewActivity match = Robolectric.buildActivity(MissionNewActivity.class).setup().get();
        // Waits until the man's match screen has finished and the shared chat manager is in an
        // incoming video call.
        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getState() == AvChatState.INCOMING_VIDEO_CALLING && match.isFinishing()));
        // The call's session id equals the woman's uid, so she is the one the man was matched
        // with.
        assertEquals(String.valueOf(woman), AVChatManager.getInstance().getSessionId());
    }
}
