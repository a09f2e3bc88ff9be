/*
 * Checks that a beauty setting chosen before a video call is stored and that the call then goes
 * out to the peer. The test opens the beauty settings screen for a peer and moves the strength bar
 * in the popup panel. It then reads the stored value and confirms the call rules dialog. After
 * that it checks the call manager's state, the call screen that was started, and the system tip
 * sent to the peer.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.GreetTest.lastMessage;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.beauty.bean.BeautyInfoDepository;
import com.beltetix.quyouchat.im.custom.attachment.CustomSystemTipAttachment;
import com.beltetix.quyouchat.msg.activity.AVChatBeautySettingsActivity;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.beltetix.quyouchat.rtc.agora.call.AvChatState;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Before a first video call: the beauty panel keeps what is set, then the call goes out. */
@RunWith(RobolectricTestRunner.class)
public class BeautyCallTest {
    /**
     * A new backend is started for each test and stopped after it.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        // Camera and microphone are both granted before any screen is built, so starting the video
        // call meets no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopBackend() {
        // The call manager is a shared singleton; releasing it keeps one test's call from carrying
        // into the next.
        AVChatManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void beautyIsKeptAndTheVideoCallRingsThePeer() {
        int peer = user("13900000201");
        user("13900000202");
        AVChatBeautySettingsActivity screen = Robolectric.buildActivity(AVChatBeautySettingsActivity.class,
                new Intent().putExtra("touid", String.valueOf(peer))).setup().get();

        screen.findViewById(R.id.to_beauty_setting).performClick();
        // The panel opens after the click has been handled, so the test waits for a popup window
        // to exist before taking it.
        Accounts.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SeekBar strength = panel.getContentView().findViewById(R.id.beauty_seekbar);
        strength.setProgress(80);
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand, as if
        // the finger were lifted. Progress 80 is then stored as 0.8, checked within 0.001.
        shadowOf(strength).getOnSeekBarChangeListener().onStopTrackingTouch(strength);
        assertEquals(0.8f, BeautyInfoDepository.Companion.getInstance().getBeautyItems().get(0).getValue(), 0.001f);

        screen.findViewById(R.id.to_avchat).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        rules.findViewById(R.id.dialog_confirm_right).performClick();
        // The call id is set once the outgoing call starts, so the test waits for it before
        // checking the state.
        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getCurrentCall() != null));
        assertEquals(AvChatState.OUTGOING_VIDEO_CALLING, AVChatManager.getInstance().getState());
        Intent callScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The call screen's class is compared by name as a string.
        assertEquals("com.beltetix.quyouchat.agora.avchat.activity.QycAgoraAVChatActivity", callScreen.getComponent().getClassName());

        // The latest message between the peer and account 911 must be a system tip with tip type
        // 234 and call type 3. Its rtId must equal the manager's current call id, which ties the
        // tip to this call.
        IMMessage offer = lastMessage(peer, 911);
        CustomSystemTipAttachment tip = (CustomSystemTipAttachment) offer.getAttachment();
        assertEquals(234, tip.getTipsType());
        assertEquals(3, tip.getCallType());
        assertEquals(AVChatManager.getInstance().getCurrentCall(), tip.getRtId());
    }
}
