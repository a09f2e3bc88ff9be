/*
 * Tests a man's video call to a woman from start to bill: placing it, hanging up through the
 * confirm dialog, the charge and credit on the backend, rating, and the screen closing. placeCall
 * starts the call from a login screen, waits for the call screen's intent, and builds that screen
 * from it, since Robolectric does not start activities itself. Each test signs a man in with 600
 * diamonds and calls a woman seeded on the backend. The After method closes screens, destroys the
 * RTC engine and ends all calls.
 */
package com.meldatra.flower.call;

import static com.meldatra.flower.call.CallTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;

import com.meldatra.flower.Flower;
import com.meldatra.flower.ui.login.LoginActivity;
import com.meldatra.flower.ui.video_chat.VideoChatActivity;
import com.meldatra.flower.util.CallLauncher;
import com.meldatra.flower.view.dialog.CallRateDialog;

import com.alivc.rtc.AliRtcEngine;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.FlowerTestUsers;

/** A man places a video call from a screen to a woman, talks, hangs up, rates and pays. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        CallTestSupport.startBackend();
    }

    @After
    public void leaveTheRtcEngine() throws InterruptedException {
        // Screens close before the engine is destroyed and the calls are ended, and the looper
        // then runs the callbacks this posts.
        Flower.closeScreens();
        AliRtcEngine.getInstance(RuntimeEnvironment.getApplication()).destroy();
        FlowerTestUsers.endAllCalls();
        ShadowLooper.idleMainLooper();
    }

    private static VideoChatActivity placeCall(String targetUserId) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Any started screen can host the call, and setup makes it a resumed activity.
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CallLauncher.startVideoCall(host, targetUserId, 12);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks that the started screen is the call screen before it is built from the intent.
        assertEquals(VideoChatActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoChatActivity.class, intent).setup().get();
    }

    @Test
    public void aManCallsAWomanWhoAnswersAndPaysForTheMinuteAfterRating() throws Exception {
        String me = CallTestSupport.signIn(1, false);
        FlowerTestUsers.setDiamonds(me, 600);
        String woman = FlowerTestUsers.seeded(2);
        // Reads her coins before the call, so the credit is checked as a difference from this
        // value.
        long herCoins = FlowerTestUsers.coins(woman);
        VideoChatActivity call = placeCall(woman);
        // mStarted turns true once the call has begun.
        await(() -> call.mStarted);
        assertEquals(woman, call.channelInfo.getTargetUserId());

        call.ivHangUp.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the hang-up ends the call on the backend, and the bill follows before the
        // rate dialog.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CallRateDialog);
        CallRateDialog rate = (CallRateDialog) ShadowDialog.getLatestDialog();
        // One minute is charged: 600 diamonds become 540, and the 60 taken are credited to her as
        // 60 coins.
        assertEquals(540, FlowerTestUsers.diamonds(me));
        assertEquals(herCoins + 60, FlowerTestUsers.coins(woman));
        rate.rateStarView.ivStar3.performClick();
        rate.findViewById(com.meldatra.flower.R.id.tv_submit).performClick();
        // Submitting three stars must close the call screen.
        await(call::isFinishing);
    }

    @Test
    public void aSecondHangUpBeforeTheBillEndsTheCallOnce() throws Exception {
        String me = CallTestSupport.signIn(1, false);
        FlowerTestUsers.setDiamonds(me, 600);
        VideoChatActivity call = placeCall(FlowerTestUsers.seeded(2));
        await(() -> call.mStarted);

        call.ivHangUp.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A second hang-up is confirmed before the bill comes back.
        call.ivHangUp.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CallRateDialog);
        // Gives a second rate dialog one more second of looper time to appear before the count.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Exactly one rate dialog must have been shown, so the call was ended and billed once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CallRateDialog).count());
    }
}
