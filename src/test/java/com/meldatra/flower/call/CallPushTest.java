/*
 * Tests how the server's push carries the other side's actions to the man's open screen: a
 * refusal, a caller cancelling, a gift, running out of diamonds, and an offline target. Each test
 * signs a man in through the login flow with a set number of diamonds, then places a call from the
 * main screen or brings it back from the background. A backend helper then acts for the other
 * user, and the test waits for the screen to react. The After method closes screens, destroys the
 * shared RTC engine and ends the calls, so that each test starts from an empty state.
 */
package com.meldatra.flower.call;

import static com.meldatra.flower.Flower.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meldatra.flower.App;
import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.video_chat.VideoChatActivity;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.CallLauncher;
import com.meldatra.flower.widget.dialog.GetMeetCallDialog;

import com.alivc.rtc.AliRtcEngine;
import e.y.a.m.GiftResUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.FlowerTestUsers;

/** What the other side of a call does reaches the user's screen by the server's push. */
@RunWith(RobolectricTestRunner.class)
public class CallPushTest {

    /**
     * Starts the shared backend once and points the app at it before any test runs.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        CallTestSupport.startBackend();
    }

    @After
    public void endCalls() throws InterruptedException {
        Flower.closeScreens();
        // Destroys the engine singleton so the next test's call screen gets a new one.
        AliRtcEngine.getInstance(RuntimeEnvironment.getApplication()).destroy();
        FlowerTestUsers.endAllCalls();
        ShadowLooper.idleMainLooper();
    }

    /** The man signs in on the login screen with the diamonds. */
    private static void signIn(String phone, long diamonds) throws InterruptedException {
        // Logs any earlier account out first, so the sign-in on the login screen starts from no
        // account.
        AccountManager.logout();
        Flower.signIn(phone);
        // The diamonds are set on the backend after sign-in, because the user id only exists once
        // the account does.
        FlowerTestUsers.setDiamonds(AccountManager.getUserId(), diamonds);
        // Grants the camera, microphone and storage permissions that the call screen needs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A video call to the user from the main screen, its screen started. */
    private static VideoChatActivity videoCall(String userId) throws InterruptedException {
        // Places the call from the main screen that sign-in opened, then waits for the call screen
        // to be started.
        CallLauncher.startVideoCall(Flower.follow(MainActivity.class), userId, 12);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Flower.follow(VideoChatActivity.class);
    }

    @Test
    public void aRefusedCallClosesTheCallersScreenWithTheRefusal() throws Exception {
        signIn("13931000001", 100);
        VideoChatActivity call = videoCall(FlowerTestUsers.seededUncertified(1));
        // The backend refuses for the called user; the refusal reaches the caller only by push.
        FlowerTestUsers.refuses(call.channelInfo.getChannelId());
        await(call::isFinishing);
        // The refusal must close the screen and show the target-refused text as the latest toast.
        assertEquals(call.getString(R.string.target_user_refuse), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallerWhoCancelsWhileRingingClosesTheOffer() throws Exception {
        signIn("13931000002", 0);
        // Builds the main screen from the intent that sign-in started, because Robolectric does
        // not create started activities itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        App.getInstance().returnedFromBackground = true;
        // The flag, then pause and resume, brings the screen back from the background so that it
        // checks for offers.
        main.pause().resume();
        // Searches all shown dialogs rather than only the latest, since another dialog may have
        // been shown after the offer.
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof GetMeetCallDialog));
        GetMeetCallDialog offer = (GetMeetCallDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof GetMeetCallDialog).findFirst().get();
        assertTrue(offer.isShowing());
        // The caller cancels on the backend, and the offer must close by push.
        FlowerTestUsers.cancels(offer.meetCallModel.getChannelId());
        await(() -> !offer.isShowing());
    }

    @Test
    public void aGiftSentInACallPlaysOnThePeersScreen() throws Exception {
        String woman = FlowerTestUsers.seeded(2);
        signIn("13931000003", 100);
        VideoChatActivity call = videoCall(woman);
        await(() -> call.mStarted);
        // Records each view added to the screen's content root, so the gift's view can be found
        // once it is added.
        ViewGroup content = call.findViewById(android.R.id.content);
        List<View> added = new ArrayList<>();
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        FlowerTestUsers.sendsGift(woman, AccountManager.getUserId(), 1003);
        // The gift has played once an ImageView is added whose drawable was created from the icon
        // resource for gift 1003.
        await(() -> added.stream().anyMatch(v -> v instanceof ImageView
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == GiftResUtils.getGiftIconRes(1003)));
    }

    @Test
    public void theCallersDiamondsRunningOutEndTheCall() throws Exception {
        signIn("13931000004", 100);
        VideoChatActivity call = videoCall(FlowerTestUsers.seeded(2));
        await(() -> call.mStarted);
        // Bills the call for 61 seconds of talk against the man's 100 diamonds; he must then see
        // the no-money toast, and the backend must hold the call as ENDED.
        FlowerTestUsers.talkedFor(call.channelInfo.getChannelId(), 61);
        await(() -> call.getString(R.string.u_have_no_money).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ENDED", FlowerTestUsers.callState(call.channelInfo.getChannelId()));
    }

    @Test
    public void aCallToAUserWhoIsOfflineIsNotPlaced() throws Exception {
        // The woman is signed in through the API, then replaced on this app by the man's sign-in,
        // which logs her out first.
        String woman = CallTestSupport.signIn(2, true);
        signIn("13931000005", 100);
        CallLauncher.startVideoCall(Flower.follow(MainActivity.class), woman, 12);
        // The call to her must fail with the offline toast and start no call screen.
        await(() -> "对方不在线，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
