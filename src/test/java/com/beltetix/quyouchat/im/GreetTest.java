/*
 * Tests greetings on a fresh backend per test and holds the static helpers the other tests in this
 * package import: user, anchor, post and lastMessage. user and anchor sign an account in through a
 * login screen and return AppSession's uid, so every later call acts as whoever signed in last.
 * post sends a request with the base params and waits for its result code, and lastMessage reads
 * the IM store as another account for a moment. The tests write a greeting, pick it in the quick
 * greetings, reject an empty one and record one by voice.
 */
package com.beltetix.quyouchat.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.QuyouchatRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.settings.activity.QuickGreetActivity;
import com.beltetix.quyouchat.settings.activity.QycGreetActivity;
import com.iflytek.cloud.SpeechRecognizer;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Greetings: written in the greeting settings, picked in the quick greetings and sent as a message. */
@RunWith(RobolectricTestRunner.class)
public class GreetTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Registers (and so signs in) a user; its uid. */
    static int user(String phone) {
        // The login screen is built only as a host for Accounts.register; the uid is read from
        // AppSession right after, while it holds the new account.
        Activity host = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
        assertTrue(Accounts.register(host, phone, "abc123"));
        return AppSession.getInstance().getUid();
    }

    /** Signs in the approved anchor that the backend holds. */
    static int anchor() {
        Activity host = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
        // Uses the anchor phone number from QuyouchatRoutes with the same password the test
        // accounts use.
        assertTrue(Accounts.login(host, QuyouchatRoutes.ANCHOR_PHONE, "abc123"));
        return AppSession.getInstance().getUid();
    }

    /** A request as the signed-in user, answered before it returns: the result code. */
    static int post(String path, String... keysAndValues) {
        // Starts from CommonUtils.getBaseParams and adds the arguments as key and value pairs:
        // post(path, "sex", "2", "birthday", "1998-08-08") adds sex=2 and birthday=1998-08-08. An
        // odd count of arguments makes the last key read past the array and throw
        // ArrayIndexOutOfBoundsException.
        HashMap<String, String> params = CommonUtils.getBaseParams();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Integer.MIN_VALUE marks that no answer has come yet; onSuccess replaces it with the
        // response's result code and await polls until it changes. If onSuccess is never called
        // the assertion fails the test.
        AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
        HttpClient.post(ApiUrls.getUrl(path), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                result.set(response.getResult());
            }
        });
        assertTrue(Accounts.await(() -> result.get() != Integer.MIN_VALUE));
        return result.get();
    }

    /** The last message the account has from the peer, as its IM stand-in holds it. */
    static IMMessage lastMessage(int account, int peer) {
        // Switches NIMClient to the asked account only for the query and puts the previous account
        // back in finally, so the signed-in account is the same afterwards even if the query
        // throws.
        String me = NIMClient.account();
        NIMClient.setAccount(String.valueOf(account));
        try {
            // The peer's uid as text names the P2P session; whatever queryLastMessage gives is
            // returned, including null, which OfficialAssistantTest expects after clearing.
            return NIMClient.getService(MsgService.class).queryLastMessage(String.valueOf(peer), SessionTypeEnum.P2P);
        } finally {
            NIMClient.setAccount(me);
        }
    }

    @Test
    public void aWrittenGreetingIsSentFromTheQuickGreetings() {
        // The peer registers first and me last, so me is the signed-in account that writes and
        // sends the greeting.
        int peer = user("13900000101");
        int me = user("13900000102");

        QycGreetActivity settings = Robolectric.buildActivity(QycGreetActivity.class).setup().get();
        settings.findViewById(R.id.greet_add_btn).performClick();
        settings.findViewById(R.id.greet_input_bottom_icon).performClick();
        ((EditText) settings.findViewById(R.id.greet_input_edit)).setText("周末一起看电影吗");
        settings.findViewById(R.id.greet_input_bottom_text).performClick();
        RecyclerView list = settings.findViewById(R.id.greet_list);
        // The settings list is expected to hold exactly one greeting after submitting the typed
        // text.
        assertTrue(Accounts.await(() -> list.getAdapter().getItemCount() == 1));

        // The quick-greeting screen gets the peer's uid, as text, in the touid extra.
        QuickGreetActivity quick = Robolectric.buildActivity(QuickGreetActivity.class,
                new Intent().putExtra("touid", String.valueOf(peer))).setup().get();
        RecyclerView mine = quick.findViewById(R.id.activity_greet_quick_my_list);
        // Both the adapter count and a laid-out child are awaited, because the first child is
        // clicked next.
        assertTrue(Accounts.await(() -> mine.getAdapter().getItemCount() == 1 && mine.getChildCount() == 1));
        mine.getChildAt(0).performClick();

        // Picking the greeting is expected to finish the screen; the message is then read from the
        // peer's side, where it must carry the typed text and come from me.
        assertTrue(Accounts.await(quick::isFinishing));
        IMMessage got = lastMessage(peer, me);
        assertEquals("周末一起看电影吗", got.getContent());
        assertEquals(String.valueOf(me), got.getFromAccount());
    }

    @Test
    public void anEmptyGreetingIsNotAdded() {
        user("13900000103");
        QycGreetActivity settings = Robolectric.buildActivity(QycGreetActivity.class).setup().get();
        settings.findViewById(R.id.greet_add_btn).performClick();
        settings.findViewById(R.id.greet_input_bottom_icon).performClick();
        // Submitting with nothing typed shows the prompt toast instead of adding a greeting.
        settings.findViewById(R.id.greet_input_bottom_text).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    }

    /** Holds 按住说话 for a moment and lets go inside it. */
    private static void hold(View talk) {
        // Touches the view's centre in screen coordinates: a view at (100, 200) that is 300 by 80
        // gets x 250 and y 240. DOWN and UP share that point, with the UP event time 2000 ms after
        // DOWN.
        int[] at = new int[2];
        talk.getLocationOnScreen(at);
        float x = at[0] + talk.getWidth() / 2f;
        float y = at[1] + talk.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aVoiceGreetingIsRecordedFromWhatIsSaidAndListed() {
        user("13900000104");
        // Audio recording and storage permissions are granted before the settings screen is built.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QycGreetActivity settings = Robolectric.buildActivity(QycGreetActivity.class).setup().get();
        settings.findViewById(R.id.greet_add_btn).performClick();
        View talk = settings.findViewById(R.id.greet_input_bottom_text);
        View preview = settings.findViewById(R.id.greet_input_voice);

        // nothing said: no clip to save
        hold(talk);
        // With no speech set on SpeechRecognizer, the hold ends in this toast, and neither the
        // voice preview nor the recording layout is left showing.
        assertTrue(Accounts.await(() -> "没有检测到说话".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.greed_recording_layout).getVisibility());

        // The recognizer is given text to hear, so the next hold records a clip and shows the
        // preview.
        SpeechRecognizer.setSpeech("周末一起看电影吗");
        hold(talk);
        assertTrue(Accounts.await(() -> preview.getVisibility() == View.VISIBLE));
        // A canonical WAV header is 44 bytes, so a longer file holds audio beyond the header.
        assertTrue(new File(settings.getCacheDir(), "msc/greet_iat.wav").length() > 44);
        settings.findViewById(R.id.greet_input_save_btn).performClick();

        RecyclerView list = settings.findViewById(R.id.greet_list);
        // After saving, the single row must show its voice layout and the success toast must be
        // the latest one.
        assertTrue(Accounts.await(() -> list.getChildCount() == 1));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.greet_list_item_voice_layout).getVisibility());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }
}
