/*
 * Tests the offers the backend makes when a signed-in user brings a screen back from the
 * background: a meet call for a man, and for a certified woman first a direct call and then a paid
 * order. Each test signs in a fresh user through CallTestSupport, calls comeBack to build a
 * LoginActivity with the app's returned-from-background flag set, then waits for the offer dialog
 * or call screen. The tests drive the dialogs by clicking their views and read the started call
 * screen's intent. Each test releases its channel on the backend, and the After method closes
 * screens and ends any calls still open.
 */
package com.meldatra.flower.call;

import static com.meldatra.flower.call.CallTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.meldatra.flower.App;
import com.meldatra.flower.Flower;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.ui.login.LoginActivity;
import com.meldatra.flower.widget.dialog.GetMeetCallDialog;
import com.meldatra.flower.widget.dialog.GetOrderDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import backend.FlowerTestUsers;
import lib.app.core.http.FlowerCallApi;

import org.robolectric.shadows.ShadowLooper;

/** The incoming offers: a meet call for a man, a call and then a paid order for a woman. */
@RunWith(RobolectricTestRunner.class)
public class CallOfferDialogsTest {

    /**
     * Starts the shared backend before any test in the class runs.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the backend only on its first call, then points the app's system properties at
        // its URL and push address.
        CallTestSupport.startBackend();
    }

    /**
     * Runs after each test so that no screen, call or queued main-thread work carries into the
     * next test.
     */
    @org.junit.After
    public void endCalls() throws InterruptedException {
        // Screens are closed before the backend ends the calls, so that no open screen is still
        // showing a live call.
        Flower.closeScreens();
        FlowerTestUsers.endAllCalls();
        // Runs the callbacks that closing screens and ending calls posted to the main looper,
        // before the next test signs in.
        ShadowLooper.idleMainLooper();
    }

    /** A screen coming back from the background, as BaseActivity checks for offers then. */
    private static LoginActivity comeBack() {
        // Set before the activity is built, because the check for offers runs while setup takes
        // the screen through its start; without the flag no dialog or call screen appears.
        App.getInstance().returnedFromBackground = true;
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Returns the next started intent and removes it from Robolectric's queue, so a second call
     * yields the following screen or null.
     */
    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The channel travels as a JSON string under the ONE_2_ONE_CHANNEL_INFO extra and is parsed
     * back with Gson.
     */
    private static One2OneChannelInfo channelOf(Intent intent) {
        return new Gson().fromJson(intent.getStringExtra("ONE_2_ONE_CHANNEL_INFO"), One2OneChannelInfo.class);
    }

    @Test
    public void aManAcceptsTheMeetCallAndTheCallOpens() throws Exception {
        CallTestSupport.signIn(1, false);
        comeBack();
        // Checks both the dialog's type and isShowing, because the latest dialog may be another
        // one or may not be shown yet.
        await(() -> ShadowDialog.getLatestDialog() instanceof GetMeetCallDialog && ShadowDialog.getLatestDialog().isShowing());
        GetMeetCallDialog offer = (GetMeetCallDialog) ShadowDialog.getLatestDialog();
        // The offer's free-time text must contain the figure 3.
        assertTrue(offer.tvFreeTimeTxt.getText().toString().contains("3"));
        // Accepting the offer dismisses it and starts the call screen, so the test waits for the
        // dialog to close before reading the started intent.
        offer.tvBtn.performClick();
        await(() -> !offer.isShowing());
        Intent call = nextScreen();
        assertEquals("com.meldatra.flower.ui.video_chat.VideoChatActivity", call.getComponent().getClassName());
        One2OneChannelInfo channel = channelOf(call);
        // An accepted meet call opens with role -1, and its target is the user the offer came
        // from.
        assertEquals(-1, channel.getRole());
        assertEquals(offer.meetCallModel.getUserId(), channel.getTargetUserId());
        // The timestamp is in seconds, so it is multiplied by 1000 to compare with the clock in
        // milliseconds; it must lie in the future.
        assertTrue(channel.getTimestamp() * 1000 > System.currentTimeMillis());
        // Hangs up with the same role -1 so that the channel does not stay open on the backend.
        FlowerCallApi.hangUp(-1, channel.getChannelId()).blockingFirst();
    }

    @Test
    public void theMeetCallIsOfferedOnceADay() throws Exception {
        CallTestSupport.signIn(1, false);
        comeBack();
        await(() -> ShadowDialog.getLatestDialog() instanceof GetMeetCallDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog first = ShadowDialog.getLatestDialog();
        // Closing with the close icon must dismiss the offer at once, with no wait.
        first.findViewById(com.meldatra.flower.R.id.iv_close).performClick();
        assertFalse(first.isShowing());
        comeBack();
        // The real sleep gives the backend time to answer the second check, and idling the main
        // looper then runs any dialog it posted.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The latest dialog is still the closed first one, so the second return showed no new meet
        // call.
        assertTrue(ShadowDialog.getLatestDialog() == first);
        // The dismissed offer's channel is released by id, taken from the offer's model.
        FlowerCallApi.hangUp(-1, ((GetMeetCallDialog) first).meetCallModel.getChannelId()).blockingFirst();
    }

    @Test
    public void aWomanIsCalledThenGetsAnOrderSheCanTakeOrLetLapse() throws Exception {
        CallTestSupport.signIn(2, true);
        comeBack();
        // Peeks without removing, so that nextScreen below still gets the call screen's intent.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent call = nextScreen();
        assertEquals("com.meldatra.flower.ui.video_chat.VideoChatActivity", call.getComponent().getClassName());
        // A call placed to the woman arrives as a call screen with role 1, not as a dialog.
        assertEquals(1, channelOf(call).getRole());
        // Refusing the call is what lets the next return from the background bring the order
        // dialog.
        FlowerCallApi.refuseCall(channelOf(call).getChannelId()).blockingFirst();

        comeBack();
        await(() -> ShadowDialog.getLatestDialog() instanceof GetOrderDialog && ShadowDialog.getLatestDialog().isShowing());
        GetOrderDialog order = (GetOrderDialog) ShadowDialog.getLatestDialog();
        // The order dialog shows the price per minute that the started screen then carries as 60.
        assertEquals("60积分/分钟", order.tvOrderPrice.getText().toString());
        order.ivAnwser.performClick();
        await(() -> !order.isShowing());
        // Taking the order starts a screen with role 3, the caller's nickname and the price as an
        // int extra.
        Intent grab = nextScreen();
        assertEquals(3, channelOf(grab).getRole());
        assertEquals(order.chatInvitingMsg.getNickname(), grab.getStringExtra("nickname"));
        assertEquals(60, grab.getIntExtra("price", 0));
        // Hangs up with role 3 to match the order's channel.
        FlowerCallApi.hangUp(3, channelOf(grab).getChannelId()).blockingFirst();
    }

    @Test
    public void anOrderNotTakenClosesWhenItsTimeRunsOut() throws Exception {
        CallTestSupport.signIn(2, true);
        comeBack();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FlowerCallApi.refuseCall(channelOf(nextScreen()).getChannelId()).blockingFirst();
        comeBack();
        await(() -> ShadowDialog.getLatestDialog() instanceof GetOrderDialog && ShadowDialog.getLatestDialog().isShowing());
        GetOrderDialog order = (GetOrderDialog) ShadowDialog.getLatestDialog();
        // Advances the looper's clock by 29 seconds: the order is still shown; after 2 more, 31 in
        // all, it has closed by itself.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertTrue(order.isShowing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(order.isShowing());
        // The lapsed order's channel is refused so that the backend does not keep it open.
        FlowerCallApi.refuseCall(order.chatInvitingMsg.getChannelId()).blockingFirst();
    }

    @Test
    public void aRejectedOrderIsGoneAndMarksTheRejection() throws Exception {
        CallTestSupport.signIn(2, true);
        comeBack();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FlowerCallApi.refuseCall(channelOf(nextScreen()).getChannelId()).blockingFirst();
        comeBack();
        await(() -> ShadowDialog.getLatestDialog() instanceof GetOrderDialog && ShadowDialog.getLatestDialog().isShowing());
        GetOrderDialog order = (GetOrderDialog) ShadowDialog.getLatestDialog();
        // The flag is cleared first, so a true value afterwards can only come from the hang-up
        // click.
        App.getInstance().setOrderRejected(false);
        order.ivHangUp.performClick();
        await(() -> !order.isShowing());
        assertTrue(App.getInstance().isOrderRejected());
        // The dialog keeps its invitation after the refusal, and its channel id is still set.
        assertNotNull(order.chatInvitingMsg.getChannelId());
    }
}
