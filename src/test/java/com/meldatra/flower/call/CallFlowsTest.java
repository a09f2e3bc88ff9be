/*
 * Runs the flower app's call screens end to end under Robolectric, against one backend started for
 * the whole class through CallTestSupport. FlowerTestUsers seeds users, balances and call states
 * on that backend and reads them back. Outgoing calls go through CallLauncher from a LoginActivity
 * host. Incoming ones come from building LoginActivity after the app is marked as back from the
 * background. Either way, the started intent is turned into the call activity. Tests then drive
 * the call screen's views and fields and check dialogs, diamonds, coins and call states. After
 * each test the screens are closed, the RTC engine is destroyed and all calls are ended, in that
 * order.
 */
package com.meldatra.flower.call;

import static com.meldatra.flower.call.CallTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meldatra.flower.App;
import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.rtc.BeautyController;
import com.meldatra.flower.render.RenderManager;
import com.meldatra.flower.ui.login.LoginActivity;
import com.meldatra.flower.ui.message.ImChatActivity;
import com.meldatra.flower.ui.video_chat.AudioChatActivity;
import com.meldatra.flower.ui.video_chat.VideoChatActivity;
import com.meldatra.flower.util.CallLauncher;
import com.meldatra.flower.view.dialog.CallRateDialog;
import com.meldatra.flower.view.dialog.CallSummaryDialog;
import com.meldatra.flower.view.dialog.GiftSendDialog;
import com.meldatra.flower.widget.im.ChatVoiceOrVideoCallItemView;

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

/** The call flows: voice calls, answering and refusing, no answer, a used-up balance, gifts, chat and beauty in a call. */
@RunWith(RobolectricTestRunner.class)
public class CallFlowsTest {

    /**
     * One backend serves every test in the class, and each test sets the balance it relies on.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        CallTestSupport.startBackend();
    }

    @After
    public void leaveTheRtcEngine() throws InterruptedException {
        // Destroys the open screens and lets running requests finish before the engine instance is
        // torn down.
        Flower.closeScreens();
        AliRtcEngine.getInstance(RuntimeEnvironment.getApplication()).destroy();
        // Ends every call on the backend, then runs whatever the main looper still has queued.
        FlowerTestUsers.endAllCalls();
        ShadowLooper.idleMainLooper();
    }

    private static Intent nextScreen() throws InterruptedException {
        // Reads from the application's shadow, so intents started from any context are seen. It
        // waits with a peek first and only then consumes the intent.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void grantPermissions() {
        // Grants camera, microphone and storage before any call screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A woman back from the background is called by the backend's man: his call screen is started. */
    private static VideoChatActivity beCalled() throws InterruptedException {
        grantPermissions();
        // Must be set before LoginActivity is built; that build is what leads to the incoming call
        // screen being started.
        App.getInstance().returnedFromBackground = true;
        // Only the intent this causes is used; the login activity itself is not kept.
        Robolectric.buildActivity(LoginActivity.class).setup();
        return Robolectric.buildActivity(VideoChatActivity.class, nextScreen()).setup().get();
    }

    /** Calls the user from a screen; the call screen the launcher opens is started. */
    private static <T extends Activity> T call(Class<T> screen, String userId, boolean video) throws InterruptedException {
        grantPermissions();
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (video) {
            CallLauncher.startVideoCall(host, userId, 12);
        } else {
            CallLauncher.startAudioCall(host, userId, 11);
        }
        Intent intent = nextScreen();
        // Checks that the launcher chose the expected call screen before building it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Hanging up shows an AlertDialog, and its positive button confirms.
     */
    private static void confirmHangUp() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aVoiceCallConnectsAndEndsWithTheRating() throws Exception {
        String me = CallTestSupport.signIn(1, false);
        // Starts from 100 diamonds, so the charge for the call can be read off the balance.
        FlowerTestUsers.setDiamonds(me, 100);
        String woman = FlowerTestUsers.seeded(2);
        AudioChatActivity call = call(AudioChatActivity.class, woman, false);
        await(() -> call.getCallState() == 1);
        assertEquals(1, call.getCallState());
        // Three seconds of main-looper time, so the timer text still begins with 00:0, meaning
        // under ten seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(((android.widget.TextView) call.findViewById(R.id.tv_chating_timer)).getText().toString().startsWith("00:0"));
        call.findViewById(R.id.iv_hang_up).performClick();
        confirmHangUp();
        await(() -> ShadowDialog.getLatestDialog() instanceof CallRateDialog);
        // 100 minus 70 means this short call cost 30 diamonds.
        assertEquals(70, FlowerTestUsers.diamonds(me));
    }

    @Test
    public void theRecordOfACallInTheChatShowsHowLongItLasted() throws Exception {
        FlowerTestUsers.setDiamonds(CallTestSupport.signIn(1, false), 200);
        String woman = FlowerTestUsers.seeded(2);
        VideoChatActivity call = call(VideoChatActivity.class, woman, true);
        await(() -> call.mStarted);
        // Tells the backend that this channel lasted 65 seconds, which is what the chat record
        // should show.
        FlowerTestUsers.talkedFor(call.channelInfo.getChannelId(), 65);
        call.ivHangUp.performClick();
        confirmHangUp();
        await(() -> ShadowDialog.getLatestDialog() instanceof CallRateDialog);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImChatActivity.class).putExtra("user_id", woman);
        ImChatActivity chat = Robolectric.buildActivity(ImChatActivity.class, open).setup().get();
        // Waits until the chat list contains a call-record item, searching the whole view tree.
        await(() -> find(chat.rvList, ChatVoiceOrVideoCallItemView.class) != null);
        // 65 seconds appear as 01:05 in the record.
        assertEquals("聊天时长  01:05", find(chat.rvList, ChatVoiceOrVideoCallItemView.class).chatDataItemContent.getText().toString());
    }

    /** The first view of the kind under the root, null when none. */
    public static <T extends View> T find(View root, Class<T> kind) {
        // A depth-first, pre-order search in which the root itself counts. Children are tried in
        // index order, and the first match wins; if nothing under the root matches, the result is
        // null.
        if (kind.isInstance(root)) {
            return kind.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aWomanAnswersACallAndSeesWhatSheEarned() throws Exception {
        String me = CallTestSupport.signIn(2, true);
        // The coin count before the call, so the earnings can be measured.
        long coins = FlowerTestUsers.coins(me);
        VideoChatActivity call = beCalled();
        // The answer button exists only while the call is ringing.
        await(() -> call.findViewById(R.id.iv_anwser_be_calling) != null);
        // The call has not started before it is answered.
        assertFalse(call.mStarted);
        call.findViewById(R.id.iv_anwser_be_calling).performClick();
        await(() -> call.mStarted);
        call.ivHangUp.performClick();
        confirmHangUp();
        await(() -> ShadowDialog.getLatestDialog() instanceof CallSummaryDialog);
        // Answering, then hanging up, must add exactly 60 coins.
        assertEquals(coins + 60, FlowerTestUsers.coins(me));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming the summary dialog closes the call screen.
        await(call::isFinishing);
    }

    @Test
    public void aWomanSlidesTheBlurOverTheCallersVideo() throws Exception {
        CallTestSupport.signIn(2, true);
        VideoChatActivity call = beCalled();
        await(() -> call.findViewById(R.id.iv_anwser_be_calling) != null);
        call.findViewById(R.id.iv_anwser_be_calling).performClick();
        await(() -> call.mStarted);
        // A third of the screen width is used as the drag distance.
        float third = call.getResources().getDisplayMetrics().widthPixels / 3f;
        call.ivRemoteBlur.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
        // A drag from x 0 to a third of the width sets the blur to 25.
        call.ivRemoteBlur.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, third, 100, 0));
        assertEquals(25, call.blurLevel);
        // Dragging back to 0.8 of that distance gives 20, which is 0.8 × 25.
        call.ivRemoteBlur.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, third * 0.8f, 100, 0));
        assertEquals(20, call.blurLevel);
        // While blurred, the remote video holder is hidden.
        assertEquals(View.GONE, call.flRemoteVideoHolder.getVisibility());
    }

    @Test
    public void aRefusedCallClosesTheScreen() throws Exception {
        CallTestSupport.signIn(2, true);
        VideoChatActivity call = beCalled();
        await(() -> call.findViewById(R.id.iv_cancel_be_calling) != null);
        call.findViewById(R.id.iv_cancel_be_calling).performClick();
        await(call::isFinishing);
        // Refusing the call leaves the backend's call in the REFUSED state.
        assertEquals("REFUSED", FlowerTestUsers.callState(call.channelInfo.getChannelId()));
    }

    @Test
    public void aCallNobodyAnswersTimesOutAfter31Seconds() throws Exception {
        CallTestSupport.signIn(2, true);
        VideoChatActivity call = call(VideoChatActivity.class, FlowerTestUsers.seededUncertified(1), true);
        // After 30 seconds the unanswered call is still open.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(call.isFinishing());
        // Two more seconds bring the total to 32, which passes the 31-second limit. The screen
        // then finishes, and the backend marks the call CANCELLED.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(call::isFinishing);
        await(() -> "CANCELLED".equals(FlowerTestUsers.callState(call.channelInfo.getChannelId())));
    }

    @Test
    public void theCallEndsWhenTheDiamondsAreUsedUp() throws Exception {
        String me = CallTestSupport.signIn(1, false);
        // Starts from 60 diamonds, enough to start the call.
        FlowerTestUsers.setDiamonds(me, 60);
        VideoChatActivity call = call(VideoChatActivity.class, FlowerTestUsers.seeded(2), true);
        await(() -> call.mStarted);
        // One hundred seconds of looper time run the call until the balance is used up, and then
        // the rate dialog appears.
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        await(() -> ShadowDialog.getLatestDialog() instanceof CallRateDialog);
        assertEquals(0, FlowerTestUsers.diamonds(me));
    }

    @Test
    public void aGiftInACallIsPaidAndTooFewDiamondsOpenTheRecharge() throws Exception {
        String me = CallTestSupport.signIn(1, false);
        // Starts from 70 diamonds, so the gift's cost and the later shortfall can both be read off
        // the balance.
        FlowerTestUsers.setDiamonds(me, 70);
        VideoChatActivity call = call(VideoChatActivity.class, FlowerTestUsers.seeded(2), true);
        await(() -> call.mStarted);
        call.ivVideoChatGift.performClick();
        GiftSendDialog gifts = (GiftSendDialog) ShadowDialog.getLatestDialog();
        await(() -> gifts.rvGifts.getAdapter().getItemCount() > 0);
        gifts.tvSend.performClick();
        await(() -> !gifts.isShowing());
        // The first gift cost 10, from 70 down to 60, and it appears as one line in the call chat.
        assertEquals(60, FlowerTestUsers.diamonds(me));
        assertEquals(1, call.vcImChatView.rvList.getAdapter().getItemCount());

        call.ivVideoChatGift.performClick();
        GiftSendDialog again = (GiftSendDialog) ShadowDialog.getLatestDialog();
        await(() -> again.rvGifts.getAdapter().getItemCount() > 0);
        // Sets the checked gift directly from the fourth gift view. That is a gift the remaining
        // 60 diamonds do not cover, since the recharge screen follows.
        again.checkedGift = ((com.meldatra.flower.widget.GiftListItemView) again.rvGifts.getChildAt(3)).getData();
        again.tvSend.performClick();
        Intent recharge = nextScreen();
        // Instead of sending, the recharge screen is started.
        assertEquals("com.meldatra.flower.widget.dialog.QuickRechargeDialog", recharge.getComponent().getClassName());
        // The balance is unchanged at 60 after the failed second gift.
        assertEquals(60, FlowerTestUsers.diamonds(me));
    }

    @Test
    public void aTextSentInTheCallShowsInItsChat() throws Exception {
        CallTestSupport.signIn(1, false);
        // The id that signIn returns is the one whose diamonds are set.
        FlowerTestUsers.setDiamonds(CallTestSupport.signIn(1, false), 100);
        VideoChatActivity call = call(VideoChatActivity.class, FlowerTestUsers.seeded(2), true);
        await(() -> call.mStarted);
        call.ivImChat.performClick();
        call.vcImChatView.bottomInputText.setText("你好呀");
        call.vcImChatView.bottomInputSend.performClick();
        // The sent text is added to the call chat synchronously, with no waiting.
        assertEquals(1, call.vcImChatView.rvList.getAdapter().getItemCount());
        call.vcImChatView.rvList.measure(0, 0);
        // The RecyclerView creates no child views until it is measured and laid out, so the line
        // is read only after that.
        call.vcImChatView.rvList.layout(0, 0, 600, 600);
        android.widget.TextView line = call.vcImChatView.rvList.getChildAt(0).findViewById(R.id.tv_video_chat_message);
        // The sender's own lines carry the me prefix.
        assertEquals("我：你好呀", line.getText().toString());
    }

    @Test
    public void theBeautyPanelTunesTheRendererOfTheCall() throws Exception {
        FlowerTestUsers.setDiamonds(CallTestSupport.signIn(1, false), 100);
        VideoChatActivity call = call(VideoChatActivity.class, FlowerTestUsers.seeded(2), true);
        call.ivVideoChatRtc.performClick();
        android.view.ViewGroup content = call.findViewById(android.R.id.content);
        // The beauty panel is added as the last child of the content view.
        BeautyController panel = (BeautyController) content.getChildAt(content.getChildCount() - 1);
        android.widget.SeekBar mopi = panel.findViewById(R.id.sb_mopi);
        // A progress of 35 must reach both the shared RenderManager and the call's own renderer as
        // 0.35.
        mopi.setProgress(35);
        assertEquals(0.35f, RenderManager.get().getLevel("blur_level"), 0.001f);
        assertEquals(0.35f, call.beautyRender.getBlurLevel(), 0.001f);
    }

    @Test
    public void tooFewDiamondsForAMinuteOpenTheRechargeInsteadOfCalling() throws Exception {
        // Fifty-nine diamonds is one below the 60 that sufficed for a video call above.
        FlowerTestUsers.setDiamonds(CallTestSupport.signIn(1, false), 59);
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CallLauncher.startVideoCall(host, FlowerTestUsers.seeded(2), 12);
        // The recharge screen opens instead of a call screen, together with a toast saying the
        // balance is too low.
        assertEquals("com.meldatra.flower.widget.dialog.QuickRechargeDialog", nextScreen().getComponent().getClassName());
        assertEquals("余额不足，请先充值", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMeetCallIsFreeForItsFirstMinutes() throws Exception {
        String me = CallTestSupport.signIn(1, false);
        grantPermissions();
        // The meet-call offer appears once LoginActivity is built after the return from the
        // background.
        App.getInstance().returnedFromBackground = true;
        Robolectric.buildActivity(LoginActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof com.meldatra.flower.widget.dialog.GetMeetCallDialog);
        ((com.meldatra.flower.widget.dialog.GetMeetCallDialog) ShadowDialog.getLatestDialog()).tvBtn.performClick();
        VideoChatActivity call = Robolectric.buildActivity(VideoChatActivity.class, nextScreen()).setup().get();
        await(() -> call.mStarted);
        call.ivHangUp.performClick();
        confirmHangUp();
        await(() -> ShadowDialog.getLatestDialog() instanceof CallRateDialog);
        // No diamonds were set in this test, and the balance still reads 0 after hanging up.
        assertEquals(0, FlowerTestUsers.diamonds(me));
    }
}
