/*
 * Drives the chats screen end to end against a fresh backend: sending text, receiving a reply,
 * paying for gifts and messages, and the gift sheet's shared state. Each test creates its accounts
 * with user, and the account created last acts as me. The chat is opened with openChat, which the
 * other chat test classes also import. Coins are granted through QuyouchatLiveRoutes.grantCoins.
 * The pay screen and recharge dialog are detected through Robolectric's started-activity queue and
 * latest dialog, and sends through lastMessage and the message list's adapter, polled with
 * Accounts.await.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.GreetTest.lastMessage;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import com.beltetix.quyouchat.base.ui.view.dialog.RechargeDialog;
import com.beltetix.quyouchat.chat.fragment.ChatFragment;
import com.beltetix.quyouchat.im.chat.ChatHelper;
import com.beltetix.quyouchat.bean.EasyChatRecentContact;
import com.beltetix.quyouchat.msg.activity.QycEasyChatActivity;
import com.beltetix.quyouchat.pay.activity.QycPayDialogActivity;
import com.beltetix.quyouchat.nim.extension.attachment.GiftAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A 1:1 chat: a text goes to the peer, the peer's reply shows, a gift without coins opens the pay sheet, paid for it arrives. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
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

    /** The chats screen with the chat with the peer open (the row of the peer: the IM keeps earlier tests' chats of the same uids). */
    static QycEasyChatActivity openChat(int peer) {
        // A bare activity is enough to start the chat with the peer; only the recent contact this
        // leaves behind is used afterwards.
        ChatHelper.startChat(Robolectric.buildActivity(Activity.class).setup().get(), String.valueOf(peer), null, null, "");
        QycEasyChatActivity chats = Robolectric.buildActivity(QycEasyChatActivity.class).setup().get();
        RecyclerView contacts = chats.findViewById(R.id.easy_chat_list);
        // The adapter's private contacts list is read by reflection to find which row belongs to
        // the peer.
        java.util.List<EasyChatRecentContact> rows = ReflectionHelpers.getField(contacts.getAdapter(), "contacts");
        int[] at = {-1};
        assertTrue(Accounts.await(() -> {
            for (int i = 0; i < rows.size(); i++) {
                // Each matching row overwrites the index, so the last match wins, and -1 means no
                // row has matched yet.
                at[0] = String.valueOf(peer).equals(rows.get(i).getRecentContact().getContactId()) ? i : at[0];
            }
            // The row must also be laid out before it can be clicked, hence the child count check.
            return at[0] >= 0 && contacts.getChildCount() > at[0];
        }));
        contacts.getChildAt(at[0]).performClick();
        return chats;
    }

    /** Opens the gift sheet and picks the gift at the position of its first page. */
    private static void sendGift(QycEasyChatActivity chats, int position) {
        chats.findViewById(R.id.input_gift).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewPager pages = sheet.findViewById(R.id.im_gift_bottom_viewPager);
        // Waits until the sheet's first page is a grid with more than position items laid out.
        assertTrue(Accounts.await(() -> pages.getChildCount() > 0 && ((GridView) pages.getChildAt(0)).getChildCount() > position));
        GridView grid = (GridView) pages.getChildAt(0);
        // The position doubles as the row id passed to the click.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void aTextGoesAReplyShowsAndAGiftArrives() {
        int peer = user("13900000401");
        int me = user("13900000402");
        QycEasyChatActivity chats = openChat(peer);

        ((EditText) chats.findViewById(R.id.input_edit)).setText("你好呀");
        chats.findViewById(R.id.input_send).performClick();
        assertTrue(Accounts.await(() -> lastMessage(peer, me) != null));
        assertEquals("你好呀", lastMessage(peer, me).getContent());

        // The IM client is switched to the peer so the reply is sent as them, then switched back
        // to me for the rest of the test.
        NIMClient.setAccount(String.valueOf(peer));
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "在的"), false);
        NIMClient.setAccount(String.valueOf(me));
        RecyclerView messages = chats.findViewById(R.id.chat_message_list);
        // Both the adapter and the laid-out rows must reach two: the sent text and the reply.
        assertTrue(Accounts.await(() -> messages.getAdapter().getItemCount() == 2 && messages.getChildCount() == 2));
        assertEquals("在的", ((TextView) messages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_chat_text)).getText().toString());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // the screens opened before (after signing up)
        }
        sendGift(chats, 1);
        assertTrue(Accounts.await(() -> app.peekNextStartedActivity() != null));
        Intent pay = app.getNextStartedActivity();
        assertEquals(QycPayDialogActivity.class.getName(), pay.getComponent().getClassName());
        // With no coins, the gift opens the pay screen with from set to 2.
        assertEquals("2", pay.getStringExtra("from"));
        // No gift was sent, so the peer's reply is still my last message.
        assertEquals("在的", lastMessage(me, peer).getContent());

        QuyouchatLiveRoutes.grantCoins(me, 100);
        sendGift(chats, 1);
        // With 100 coins, the same gift (棒棒糖) reaches the peer as a gift attachment.
        assertTrue(Accounts.await(() -> lastMessage(peer, me).getAttachment() instanceof GiftAttachment));
        IMMessage gift = lastMessage(peer, me);
        assertEquals("棒棒糖", ((GiftAttachment) gift.getAttachment()).getGiftName());
        // The text, the reply and the gift make three rows.
        assertTrue(Accounts.await(() -> messages.getAdapter().getItemCount() == 3));
    }

    @Test
    public void anAnchorsMessagesAndCallsCostCoinsAndWithoutThemTheSenderIsSentToRecharge() {
        int anchor = GreetTest.anchor();
        int me = user("13900000404");
        QycEasyChatActivity chats = openChat(anchor);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // the screens opened before (after signing up)
        }
        ((EditText) chats.findViewById(R.id.input_edit)).setText("你好呀");
        chats.findViewById(R.id.input_send).performClick();
        // With no coins, sending to the anchor opens the pay screen instead.
        assertTrue(Accounts.await(() -> app.peekNextStartedActivity() != null));
        assertEquals(QycPayDialogActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // The anchor may have no message from me, or one other than this text; either way this
        // text was not delivered.
        assertTrue(lastMessage(anchor, me) == null || !"你好呀".equals(lastMessage(anchor, me).getContent()));

        // a message costs the anchor's rate of 2 coins
        QuyouchatLiveRoutes.grantCoins(me, 11);
        chats.findViewById(R.id.input_send).performClick();
        // The coin balance after sending is read from the screen's private chat fragment.
        ChatFragment chat = ReflectionHelpers.getField(chats, "chatFragment");
        // 11 coins granted minus the 2 charged leave 9.
        assertTrue(Accounts.await(() -> lastMessage(anchor, me) != null && "你好呀".equals(lastMessage(anchor, me).getContent()) && chat.getIMEnergyQMDBean().getCoin() == 9));

        // 9 coins don't pay a minute of a voice call (10)
        chats.findViewById(R.id.input_audio_call).performClick();
        // The shortfall shows as the recharge dialog, polled as the latest dialog.
        assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog));
    }

    @Test
    public void aGiftPickedOnASheetLeftOnTheBackpackTabIsSentAfterAnotherChatsSheetOpened() {
        int other = user("13900000407");
        int peer = user("13900000405");
        int me = user("13900000406");
        QycEasyChatActivity chats = openChat(peer);
        // Coins are granted up front so the gift later goes through without the pay screen.
        QuyouchatLiveRoutes.grantCoins(me, 100);

        chats.findViewById(R.id.input_gift).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewPager pages = sheet.findViewById(R.id.im_gift_bottom_viewPager);
        assertTrue(Accounts.await(() -> pages.getAdapter() != null));
        // The first sheet is left on its backpack tab before it is dismissed.
        sheet.findViewById(R.id.im_backpack_menu).performClick();
        sheet.dismiss();

        // Its adapter is kept so the test can detect when another chat's sheet replaces it.
        Object before = pages.getAdapter();
        openChat(other).findViewById(R.id.input_gift).performClick();
        // Opening the other chat's sheet gives the first sheet's pager a new adapter, so the two
        // sheets share state.
        assertTrue(Accounts.await(() -> pages.getAdapter() != before));
        sendGift(chats, 1);
        // The gift must reach the peer of the chat it was sent from, not the other chat opened
        // later.
        assertTrue(Accounts.await(() -> lastMessage(peer, me) != null && lastMessage(peer, me).getAttachment() instanceof GiftAttachment));
        assertEquals("棒棒糖", ((GiftAttachment) lastMessage(peer, me).getAttachment()).getGiftName());
    }
}
