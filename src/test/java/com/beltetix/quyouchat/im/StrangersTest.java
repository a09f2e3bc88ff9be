/*
 * Checks the strangers list against a local backend, and greeting a stranger back from it. The
 * stranger account sends the first user a NIM text message, and then the first user logs in
 * through the login screen. The list must show one card quoting that text. The card's hi button
 * must open the card message screen with the stranger as receiver. A typed reply must then arrive
 * as the last message between the two, and so must a gift picked from the gift dialog after coins
 * are granted through a backend route.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.GreetTest.lastMessage;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;
import backend.QuyouchatLiveRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.msg.activity.QycIMStrangerCardMsgActivity;
import com.beltetix.quyouchat.msg.activity.QycIMStrangerListActivity;
import com.beltetix.quyouchat.nim.extension.attachment.GiftAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Strangers' messages: listed with what they said; greeting one back from the list, in words or with a gift. */
@RunWith(RobolectricTestRunner.class)
public class StrangersTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Each test gets its own backend, and the app is pointed at it through the backend.url
        // property.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aStrangersMessageIsListedAndGreetedBack() {
        // me is created first and stranger second. The text is addressed to me's id, and the card
        // opened later carries stranger's id, so the list ties the text to its sender.
        int me = user("13900000801");
        int stranger = user("13900000802");
        // The false argument is sendMessage's resend flag: this is a first send.
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "交个朋友吧"), false);
        // The login screen is only a host activity for Accounts.login. Logging in as me makes me
        // the user whose strangers list opens next.
        Activity host = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
        assertTrue(Accounts.login(host, "13900000801", "abc123"));

        QycIMStrangerListActivity strangers = Robolectric.buildActivity(QycIMStrangerListActivity.class).setup().get();
        RecyclerView list = strangers.findViewById(R.id.card_list);
        // Waits for exactly one laid-out row, so getChildAt(0) below is the stranger's card.
        assertTrue(Accounts.await(() -> list.isShown() && list.getChildCount() == 1));
        TextView said = list.getChildAt(0).findViewById(R.id.greet_card_item_content_text);
        // The row quotes the stranger's text after a fixed prefix.
        assertEquals("Ta对你说：交个朋友吧", said.getText().toString());

        list.getChildAt(0).findViewById(R.id.greet_card_item_hi).performClick();
        // The hi tap starts the card screen. Its receiverId extra must be the stranger's id.
        Intent card = shadowOf(strangers).getNextStartedActivity();
        assertEquals(String.valueOf(stranger), card.getStringExtra("receiverId"));
        QycIMStrangerCardMsgActivity greet = Robolectric.buildActivity(QycIMStrangerCardMsgActivity.class, card).setup().get();
        ((EditText) greet.findViewById(R.id.input_edit)).setText("你好呀");
        // The bean arrives asynchronously after setup, and send is tapped only once it is there.
        assertTrue(Accounts.await(() -> greet.getIMEnergyQMDBean() != null));
        greet.findViewById(R.id.input_send).performClick();
        // The read is repeated until the last message from me to the stranger carries the typed
        // text.
        assertTrue(Accounts.await(() -> "你好呀".equals(lastMessage(stranger, me).getContent())));

        // Coins go in before the gift dialog opens, so the pick below can be paid for.
        QuyouchatLiveRoutes.grantCoins(me, 100);
        greet.findViewById(R.id.input_gift).performClick();
        // The gift sheet is the newest dialog shown after the gift tap.
        ViewPager pages = ShadowDialog.getLatestDialog().findViewById(R.id.im_gift_bottom_viewPager);
        // The first page must hold a grid with at least two cells, since position 1 is clicked.
        assertTrue(Accounts.await(() -> pages.getChildCount() > 0 && ((GridView) pages.getChildAt(0)).getChildCount() > 1));
        GridView grid = (GridView) pages.getChildAt(0);
        // Passes the second cell's view with position 1 and id 1, which picks the second gift on
        // the first page.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // A gift send shows up as a GiftAttachment on the last message, not as text.
        assertTrue(Accounts.await(() -> lastMessage(stranger, me).getAttachment() instanceof GiftAttachment));
    }
}
