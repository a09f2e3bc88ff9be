/*
 * Covers greeting a user from the destiny list of MainActivity. Each test signs in by phone, finds
 * the seeded user "小雨" in the list, taps her row's say-hi button and confirms the AlertDialog that
 * follows. The first test then waits until she counts as greeted, taps the same button again to
 * open SayhiChatActivity and checks that a typed message lands last in her history. The second
 * checks that the greeting alone delivers a single gift message with the expected name and count.
 */
package com.meldatra.flower.message;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.message.Chats.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.message.sayhi.SayhiChatActivity;
import com.meldatra.flower.util.AccountManager;
import com.google.gson.Gson;
import com.meldatra.flower.http.model.GiftListModel;
import com.meldatra.flower.http.model.ImMessageModel;
import com.meldatra.flower.util.im.ChatUserInfoCache;
import com.meldatra.flower.util.im.MessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.FlowerTestUsers;

@RunWith(RobolectricTestRunner.class)
public class SayHiTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Flower.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void closeScreens() throws InterruptedException {
        Chats.closeAll();
    }

    /** The say-hi button of the destiny list's row that shows the name. */
    private static View sayHiOf(MainActivity main, String name) {
        // Climbs from the name's view through its parents until an ancestor holds ll_sayhi, which
        // is the row's button.
        View v = Chats.withText(main.destinyFragment.getView(), name);
        while (v.findViewById(R.id.ll_sayhi) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.ll_sayhi);
    }

    @Test
    public void aManGreetsAWomanFromTheDestinyListThenWritesToHerInTheGreetingChat() throws Exception {
        Chats.signIn("13900009301");
        String me = AccountManager.getUserId();
        MainActivity main = follow(MainActivity.class);
        String name = "小雨";
        String her = FlowerTestUsers.named(name);
        await(() -> Chats.withText(main.destinyFragment.getView(), name) != null);

        sayHiOf(main, name).performClick();
        // The dialog is checked to be an AlertDialog before its positive button is pressed.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once hasSaidHi is true for her, the next tap on the same button takes the chat path
        // instead of the dialog.
        await(() -> ChatUserInfoCache.hasSaidHi(her));
        // Idles the main looper for two seconds so delayed main-thread work runs before the second
        // tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        sayHiOf(main, name).performClick();
        // An activity must have been started before follow picks it up as the greeting chat.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SayhiChatActivity chat = follow(SayhiChatActivity.class);

        ((EditText) chat.findViewById(R.id.et_say_hi)).setText("你好，认识一下");
        chat.findViewById(R.id.tv_send).performClick();
        await(() -> !Chats.historyOf(her, me).isEmpty());
        List<IMMessage> hers = Chats.historyOf(her, me);
        // The typed text must be the last message in her history with him.
        assertEquals("你好，认识一下", Chats.text(hers.get(hers.size() - 1)));
    }

    @Test
    public void theFreeGiftOfAGreetingReachesTheGreetedUserAsAGiftMessage() throws Exception {
        Chats.signIn("13900009302");
        String me = AccountManager.getUserId();
        MainActivity main = follow(MainActivity.class);
        String her = FlowerTestUsers.named("小雨");
        await(() -> Chats.withText(main.destinyFragment.getView(), "小雨") != null);

        sayHiOf(main, "小雨").performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Exactly one message is expected, so the greeting yields a single message.
        await(() -> Chats.historyOf(her, me).size() == 1);
        // The message content is an ImMessageModel in JSON, whose own content is a GiftVo in JSON.
        ImMessageModel message = new Gson().fromJson(Chats.historyOf(her, me).get(0).getContent(), ImMessageModel.class);
        // The type is compared by the ordinal of IM_GIFT.
        assertEquals(MessageType.IM_GIFT.ordinal(), message.getMessageType());
        GiftListModel.GiftVo gift = new Gson().fromJson(message.getContent(), GiftListModel.GiftVo.class);
        assertEquals("玫瑰", gift.getName());
        // The gift must be named "玫瑰" with a count of 1.
        assertEquals(1, gift.getNum());
    }
}
