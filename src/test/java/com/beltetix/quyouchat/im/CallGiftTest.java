/*
 * Checks a gift sent during a connected voice call, then leaving the call for its floating window
 * and coming back. The caller's session asks the server for the call and the test answers it on
 * the call screen. The test then gives the user coins, opens the gift sheet and picks the second
 * gift. The peer must receive a gift message. Minimizing finishes the call screen; tapping the
 * floating window opens it again, and the call must still be connected.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.CallTest.call;
import static com.beltetix.quyouchat.im.GreetTest.lastMessage;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;
import backend.QuyouchatLiveRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.agora.avchat.activity.QycAgoraAVChatActivity;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.nim.extension.attachment.GiftAttachment;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.beltetix.quyouchat.rtc.agora.call.AvChatState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** During a call: a gift goes to the peer; the call goes on in a floating window and is back from it. */
@RunWith(RobolectricTestRunner.class)
public class CallGiftTest {
    /**
     * A new backend is started for each test and stopped after it.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        // Only the microphone is granted, since this is a voice call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopBackend() {
        AVChatManager.getInstance().release();
        backend.stop();
    }

    @Test
    public void aGiftDuringTheCallAndTheFloatingWindow() {
        int caller = user("13900000511");
        // The caller's token is taken before the second user is made, so call() can ask on the
        // caller's behalf and then return to this user's session.
        String callerSession = AppSession.getInstance().getToken();
        int me = user("13900000512");
        // The server's result code; 1 is what the test needs for the call to be asked.
        assertEquals(1, call(callerSession, AppSession.getInstance().getToken(), me));
        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getState() == AvChatState.INCOMING_AUDIO_CALLING));
        // The incoming call screen is started from the application, so its intent is read from the
        // application's shadow.
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QycAgoraAVChatActivity screen = Robolectric.buildActivity(QycAgoraAVChatActivity.class, ringing).setup().get();
        screen.findViewById(R.id.avchat_answer).performClick();
        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getState() == AvChatState.CONNECTED));

        // Coins are granted on the backend so the gift can be paid for.
        QuyouchatLiveRoutes.grantCoins(me, 100);
        screen.findViewById(R.id.avchat_gift_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewPager pages = sheet.findViewById(R.id.im_gift_bottom_viewPager);
        // The gift pages load after the sheet opens; the test waits until the first page has at
        // least two items, since it taps the second.
        assertTrue(Accounts.await(() -> pages.getChildCount() > 0 && ((GridView) pages.getChildAt(0)).getChildCount() > 1));
        GridView grid = (GridView) pages.getChildAt(0);
        // Position 1 with id 1 picks the second gift on the first page.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(Accounts.await(() -> lastMessage(caller, me) != null && lastMessage(caller, me).getAttachment() instanceof GiftAttachment));
        assertEquals("棒棒糖", ((GiftAttachment) lastMessage(caller, me).getAttachment()).getGiftName());

        screen.findViewById(R.id.avchat_minimize).performClick();
        assertTrue(screen.isFinishing());
        // The floating window is tapped through the helper in CallTest, which skips intents that
        // were started earlier.
        Intent back = CallTest.tapTheFloatingWindow();
        assertEquals(QycAgoraAVChatActivity.class.getName(), back.getComponent().getClassName());
        Robolectric.buildActivity(QycAgoraAVChatActivity.class, back).setup();
        // Building the screen again from that intent must not change the call, which stays
        // connected.
        assertEquals(AvChatState.CONNECTED, AVChatManager.getInstance().getState());
    }
}
