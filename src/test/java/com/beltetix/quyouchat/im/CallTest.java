/*
 * Drives voice calls between two test users against a local backend. call() asks the server for a
 * call under another user's session, and peerCalls() delivers a peer's call request through the IM
 * client. The tests then follow the call manager's state through ringing, answering, hanging up,
 * refusing, a denied microphone, rating and crossed calls. They check the tip messages from
 * account 911, the notice, dialogs and toasts. Every test starts a fresh backend, and both the
 * manager and the backend are released afterwards.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.GreetTest.lastMessage;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import backend.BackendServer;
import backend.QuyouchatLiveRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.agora.avchat.activity.QycAgoraAVChatActivity;
import com.beltetix.quyouchat.agora.avchat.view.AgoraAVChatFloatingView;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.im.custom.attachment.CustomSystemTipAttachment;
import com.beltetix.quyouchat.im.dialog.AvChatJudgeDialog;
import com.beltetix.quyouchat.msg.activity.QycEasyChatActivity;
import com.beltetix.quyouchat.rtc.agora.avchat.AVChatManager;
import com.beltetix.quyouchat.rtc.agora.call.AvChatState;
import com.google.gson.JsonObject;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** A voice call coming in: it rings, is answered and connects, and hanging up ends it for the caller too; refused, the caller hears so; calling someone who calls at the same time ends the call. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * A new backend is started for each test and stopped after it.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopBackend() {
        // The call manager is a shared singleton; releasing it first keeps one test's call from
        // reaching the next.
        AVChatManager.getInstance().release();
        backend.stop();
    }

    /** The caller (by its session) asks the server for a voice call to the user; the server's result. */
    static int call(String callerSession, String mySession, int to) {
        AtomicInteger result = new AtomicInteger();
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("touid", String.valueOf(to));
        // Type "3" is the value these tests send for a voice call.
        params.put("type", "3");
        HttpClient.setSessionKey(callerSession);
        HttpClient.post(ApiUrls.getUrl("/social/im/askforrealtime"), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                result.set(response.getResult());
            }
        });
        HttpClient.setSessionKey(mySession);
        assertTrue(Accounts.await(() -> result.get() != 0));
        return result.get();
    }

    @Test
    public void anIncomingVoiceCallIsAnsweredAndHungUp() {
        int caller = user("13900000501");
        // The caller's token is read before the second user is made, because making that user
        // changes the current session.
        String callerSession = AppSession.getInstance().getToken();
        int me = user("13900000502");

        assertEquals(1, call(callerSession, AppSession.getInstance().getToken(), me));
        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getState() == AvChatState.INCOMING_AUDIO_CALLING));
        // The manager's session id is the caller's uid as a string.
        assertEquals(String.valueOf(caller), AVChatManager.getInstance().getSessionId());
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QycAgoraAVChatActivity.class.getName(), ringing.getComponent().getClassName());
        QycAgoraAVChatActivity screen = Robolectric.buildActivity(QycAgoraAVChatActivity.class, ringing).setup().get();

        screen.findViewById(R.id.avchat_answer).performClick();
        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getState() == AvChatState.CONNECTED));

        // Hanging up a connected call ends it on this side. The caller is told through a tip of
        // type 235 in its latest message with account 911, which arrives later and so is awaited.
        screen.findViewById(R.id.avchat_hangup).performClick();
        assertTrue(Accounts.await(() -> !AVChatManager.getInstance().isCallActive()));
        assertTrue(Accounts.await(() -> {
            IMMessage tip = lastMessage(caller, 911);
            return tip != null && ((CustomSystemTipAttachment) tip.getAttachment()).getTipsType() == 235;
        }));
    }

    @Test
    public void anOfferedCallShowsTheNoticeAndAnsweringRemovesIt() {
        int caller = user("13900000509");
        String callerSession = AppSession.getInstance().getToken();
        user("13900000510");
        // getUid() here is the second user, the one whose session is current.
        assertEquals(1, call(callerSession, AppSession.getInstance().getToken(), AppSession.getInstance().getUid()));
        NotificationManager notices = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Exactly one notice must be posted, and its text names the caller by uid.
        assertTrue(Accounts.await(() -> shadowOf(notices).size() == 1));
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("用户 " + caller + " 邀请你通话", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getState() == AvChatState.INCOMING_AUDIO_CALLING));
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QycAgoraAVChatActivity screen = Robolectric.buildActivity(QycAgoraAVChatActivity.class, ringing).setup().get();
        screen.findViewById(R.id.avchat_answer).performClick();
        // Answering must remove the notice, leaving none.
        assertTrue(Accounts.await(() -> shadowOf(notices).size() == 0));
    }

    @Test
    public void aVoiceCallWithoutTheMicrophoneOffersItsSettingAndCancellingEndsIt() {
        // The microphone is denied before the call, so opening the call screen shows a dialog that
        // offers the setting.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        user("13900000521");
        String callerSession = AppSession.getInstance().getToken();
        user("13900000522");
        assertEquals(1, call(callerSession, AppSession.getInstance().getToken(), AppSession.getInstance().getUid()));
        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getState() == AvChatState.INCOMING_AUDIO_CALLING));
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(QycAgoraAVChatActivity.class, ringing).setup().get();

        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings != null && settings.isShowing());
        assertEquals("去设置", settings.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button cancels, and that must end the call.
        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Accounts.await(() -> !AVChatManager.getInstance().isCallActive()));
    }

    @Test
    public void aRefusedCallTellsTheCaller() {
        int caller = user("13900000503");
        String callerSession = AppSession.getInstance().getToken();
        user("13900000504");
        assertEquals(1, call(callerSession, AppSession.getInstance().getToken(), AppSession.getInstance().getUid()));
        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getState() == AvChatState.INCOMING_AUDIO_CALLING));
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QycAgoraAVChatActivity screen = Robolectric.buildActivity(QycAgoraAVChatActivity.class, ringing).setup().get();

        // Refusing ends the call here; the caller's latest tip from 911 must carry the refusal
        // text.
        screen.findViewById(R.id.avchat_refuse).performClick();
        assertTrue(Accounts.await(() -> !AVChatManager.getInstance().isCallActive()));
        assertTrue(Accounts.await(() -> {
            IMMessage tip = lastMessage(caller, 911);
            return tip != null && "对方已拒绝".equals(((CustomSystemTipAttachment) tip.getAttachment()).getMessage());
        }));
    }

    @Test
    public void aCallToSomeoneCallingAtTheSameTimeEnds() {
        int peer = user("13900000505");
        int me = user("13900000506");
        QycEasyChatActivity chats = ChatTest.openChat(peer);
        chats.findViewById(R.id.input_audio_call).performClick();
        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getState() == AvChatState.OUTGOING_AUDIO_CALLING));

        // The peer's own request arrives while this side is still calling out. The call must end
        // with the busy toast.
        peerCalls(peer, me);
        assertTrue(Accounts.await(() -> !AVChatManager.getInstance().isCallActive()));
        assertEquals("对方正在忙,请稍后在试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallBackFromTheFloatingWindowEndsWhenThePeerCallsToo() {
        int peer = user("13900000513");
        int me = user("13900000514");
        QycEasyChatActivity chats = ChatTest.openChat(peer);
        chats.findViewById(R.id.input_audio_call).performClick();
        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getState() == AvChatState.OUTGOING_AUDIO_CALLING));
        Intent calling = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QycAgoraAVChatActivity screen = Robolectric.buildActivity(QycAgoraAVChatActivity.class, calling).setup().get();

        // The call is minimized and reopened from the floating window before the peer calls, so
        // the crossed call is handled on a reopened screen too.
        screen.findViewById(R.id.avchat_minimize).performClick();
        Intent back = tapTheFloatingWindow();
        Robolectric.buildActivity(QycAgoraAVChatActivity.class, back).setup();

        peerCalls(peer, me);
        assertTrue(Accounts.await(() -> !AVChatManager.getInstance().isCallActive()));
        assertEquals("对方正在忙,请稍后在试", ShadowToast.getTextOfLatestToast());
    }

    /** The session's request, answered before it returns: the result code. */
    static int postAs(String session, String mySession, String path, String... keysAndValues) {
        HttpClient.setSessionKey(session);
        try {
            return GreetTest.post(path, keysAndValues);
        } finally {
            HttpClient.setSessionKey(mySession);
        }
    }

    @Test
    public void aPaidCallIsRatedByTheCallerWhenItEnds() {
        int anchor = GreetTest.anchor();
        // The anchor's token is kept so that the anchor can accept the call later.
        String anchorSession = AppSession.getInstance().getToken();
        int me = user("13900000508");
        // The caller gets coins because the call to the anchor is paid.
        QuyouchatLiveRoutes.grantCoins(me, 100);
        QycEasyChatActivity chats = ChatTest.openChat(anchor);
        chats.findViewById(R.id.input_audio_call).performClick();
        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getState() == AvChatState.OUTGOING_AUDIO_CALLING));
        Intent calling = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QycAgoraAVChatActivity screen = Robolectric.buildActivity(QycAgoraAVChatActivity.class, calling).setup().get();
        String rtId = AVChatManager.getInstance().getCurrentCall();
        // The anchor accepts by the id of the call that is ringing, and that moves the caller's
        // side to connected.
        assertEquals(1, postAs(anchorSession, AppSession.getInstance().getToken(), "/social/im/accept_realtime", "rt_id", rtId));
        assertTrue(Accounts.await(() -> AVChatManager.getInstance().getState() == AvChatState.CONNECTED));

        screen.findViewById(R.id.avchat_hangup).performClick();
        // Hanging up a paid call shows the rating dialog; confirming it must bring the thank-you
        // toast.
        assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() instanceof AvChatJudgeDialog));
        Dialog judge = ShadowDialog.getLatestDialog();
        judge.findViewById(R.id.dialog_confirm_right).performClick();
        assertTrue(Accounts.await(() -> "感谢你的评价".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The peer's own call request, as the IM server hands it over. */
    private static void peerCalls(int peer, int me) {
        JsonObject request = new JsonObject();
        request.addProperty("from", String.valueOf(peer));
        request.addProperty("to", String.valueOf(me));
        request.addProperty("type", "custom");
        request.addProperty("attach", "{\"type\":21,\"data\":{\"fromAccount\":\"" + peer + "\",\"callType\":2}}");
        NIMClient.getService(MsgService.class).deliverFromServer(request.toString());
    }

    /** Taps the call's floating window (the screens opened before are passed over) and gives the screen it opens. */
    static Intent tapTheFloatingWindow() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View floating = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .filter(v -> v instanceof AgoraAVChatFloatingView).findFirst().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens opened before
        }
        // The clock is moved two seconds ahead before the tap. The down and up events are 100 ms
        // apart at the same point, making a short tap with no movement.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        long now = SystemClock.uptimeMillis();
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        // The screen starts after the tap is handled; peek waits without taking the intent, and
        // get then takes it.
        assertTrue(Accounts.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
