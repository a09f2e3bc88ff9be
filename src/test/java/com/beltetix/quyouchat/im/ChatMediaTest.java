/*
 * Drives one 1:1 chat screen through three kinds of message, then checks what the peer sees. Each
 * test starts a fresh backend on a free port and points the app at it through the backend.url
 * system property before any screen is built, and stops it afterwards. The chat is opened with
 * openChat and every send goes through the screen's own buttons. Each send is confirmed by polling
 * lastMessage(peer, me) with Accounts.await. Finally the test signs in as the peer and reads the
 * unread badge on the peer's chats screen.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.ChatTest.openChat;
import static com.beltetix.quyouchat.im.GreetTest.lastMessage;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.msg.activity.QycEasyChatActivity;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

/** A 1:1 chat's emoji, picture and voice clip: sent, shown, and counted unread on the peer's chats screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server pick any free port, so url() is only meaningful after start
        // returns.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void anEmojiAPictureAndAVoiceClipGoAndCountUnreadForThePeer() throws Exception {
        int peer = user("13900000403");
        int me = user("13900000404");
        QycEasyChatActivity chats = openChat(peer);

        chats.findViewById(R.id.input_emoji).performClick();
        ((ViewGroup) chats.findViewById(R.id.input_emoji_panel)).getChildAt(2).performClick();
        chats.findViewById(R.id.input_send).performClick();
        assertTrue(Accounts.await(() -> lastMessage(peer, me) != null));
        assertEquals("😍", lastMessage(peer, me).getContent());

        chats.findViewById(R.id.input_more).performClick();
        ((ViewGroup) chats.findViewById(R.id.input_actions_panel)).getChildAt(0).performClick();
        // The gallery pick is requested for a result, and the test answers that request itself in
        // place of a real picker.
        Intent gallery = shadowOf(chats).getNextStartedActivityForResult().intent;
        // An empty temporary .jpg is enough, because only its file URI is handed back as the
        // picked picture.
        File picture = File.createTempFile("pick", ".jpg");
        shadowOf(chats).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(Accounts.await(() -> lastMessage(peer, me).getAttachment() instanceof ImageAttachment));

        chats.findViewById(R.id.input_audio_switch).performClick();
        View record = chats.findViewById(R.id.input_record);
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The fake clock moves two seconds between press and release, matching the 2000 ms event
        // time given to ACTION_UP, so the recorded clip should last 2000 ms as checked below.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        record.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(Accounts.await(() -> lastMessage(peer, me).getAttachment() instanceof AudioAttachment));
        assertEquals(2000, ((AudioAttachment) lastMessage(peer, me).getAttachment()).getDuration());
        RecyclerView shown = chats.findViewById(R.id.chat_message_list);
        // Three rows (emoji, picture, voice) must be in the adapter, and the third must be bound
        // to a holder, so the voice row was actually laid out.
        assertTrue(Accounts.await(() -> shown.getAdapter().getItemCount() == 3 && shown.findViewHolderForAdapterPosition(2) != null));

        // Signs in with the peer's number, so the chats screen built next belongs to the peer.
        assertTrue(Accounts.login(Robolectric.buildActivity(QycLoginActivity.class).setup().get(), "13900000403", "abc123"));
        QycEasyChatActivity theirs = Robolectric.buildActivity(QycEasyChatActivity.class).setup().get();
        RecyclerView contacts = theirs.findViewById(R.id.easy_chat_list);
        assertTrue(Accounts.await(() -> contacts.getChildCount() == 1));
        // The peer's only row shows 3 unread: one each for the emoji, the picture and the voice
        // clip.
        assertEquals("3", ((TextView) contacts.getChildAt(0).findViewById(R.id.item_easy_chat_unread)).getText().toString());
    }
}
