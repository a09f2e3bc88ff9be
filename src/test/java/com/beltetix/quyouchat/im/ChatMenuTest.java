/*
 * Checks the long-press menu of a sent text and the further sheet behind its more item. Both tests
 * start a fresh backend and set backend.url before opening the chat with openChat. Each then sends
 * one text and waits for its single row. pick long-presses that row and clicks a menu item; more
 * goes through the more item first and then clicks inside the sheet it opens; click finds the item
 * among all windows Robolectric has recorded. Results are read from the clipboard, the
 * started-activity queue, toasts, the adapter count and lastMessage for each side.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.ChatTest.openChat;
import static com.beltetix.quyouchat.im.GreetTest.lastMessage;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.msg.activity.QycEasyChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A message's long-press menu: copy puts its words on the clipboard; delete takes it off this device. */
@RunWith(RobolectricTestRunner.class)
public class ChatMenuTest {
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

    /** Long-presses the message's row and picks the menu item. */
    private static void pick(RecyclerView messages, int item) {
        // Row 0 is the only row, since each test sends exactly one message before calling this.
        messages.getChildAt(0).performLongClick();
        click(item);
    }

    /** Clicks the item of the popup shown last. */
    private static void click(int item) {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Every root view added to the shadow window manager is searched for the id, and only
        // views on screen are kept. reduce then keeps the last one, which is the popup added most
        // recently. If nothing matches, get() throws and the test fails.
        View menu = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .map(v -> v.<View>findViewById(item)).filter(v -> v != null && v.isShown()).reduce((a, b) -> b).get();
        menu.performClick();
    }

    @Test
    public void copyAndDelete() {
        int peer = user("13900000411");
        int me = user("13900000412");
        QycEasyChatActivity chats = openChat(peer);
        ((EditText) chats.findViewById(R.id.input_edit)).setText("记得带伞");
        chats.findViewById(R.id.input_send).performClick();
        RecyclerView messages = chats.findViewById(R.id.chat_message_list);
        assertTrue(Accounts.await(() -> messages.getChildCount() == 1));

        pick(messages, R.id.message_long_click_puopu_item_copy);
        ClipboardManager clipboard = (ClipboardManager) chats.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold exactly the text that was sent.
        assertEquals("记得带伞", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pick(messages, R.id.message_long_click_puopu_item_delete);
        assertTrue(Accounts.await(() -> messages.getAdapter().getItemCount() == 0));
        // My copy is gone, while the peer's copy, read with the arguments swapped, still has the
        // text.
        assertNull(lastMessage(me, peer));
        assertEquals("记得带伞", lastMessage(peer, me).getContent());
    }

    /** Long-presses the message and picks the item of the more sheet. */
    private static void more(RecyclerView messages, int item) {
        pick(messages, R.id.message_long_click_puopu_item_more);
        click(item);
    }

    @Test
    public void theMoreSheetBlacklistsShowsTheRulesAndThePeerAndClearsTheChat() {
        int peer = user("13900000413");
        int me = user("13900000414");
        QycEasyChatActivity chats = openChat(peer);
        ((EditText) chats.findViewById(R.id.input_edit)).setText("记得带伞");
        chats.findViewById(R.id.input_send).performClick();
        RecyclerView messages = chats.findViewById(R.id.chat_message_list);
        assertTrue(Accounts.await(() -> messages.getChildCount() == 1));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Empties the queue of started activities so the next read returns only what the more
        // sheet starts.
        while (app.getNextStartedActivity() != null) {
            // the screens opened before (after signing up)
        }

        more(messages, R.id.tv_recharge_rule);
        Intent rules = app.getNextStartedActivity();
        assertEquals("com.beltetix.quyouchat.live.activity.QycH5WebViewActivity", rules.getComponent().getClassName());
        // The rules screen is the web view activity, and its hall_master_data extra carries a URL
        // with the charge-rule path.
        assertTrue(rules.getStringExtra("hall_master_data").contains("/h5/guide/charge_rule"));

        more(messages, R.id.tv_touser_info);
        // The peer's profile screen receives the peer's uid, as a string, in touid.
        assertEquals(String.valueOf(peer), app.getNextStartedActivity().getStringExtra("touid"));

        more(messages, R.id.tv_pull_back);
        // The blacklist action reports success only by a toast, so the test polls for its text.
        assertTrue(Accounts.await(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast())));

        more(messages, R.id.tv_clear_chat_record);
        // Clearing asks for confirmation first, and the dialog's right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_right).performClick();
        assertTrue(Accounts.await(() -> messages.getAdapter().getItemCount() == 0));
        assertNull(lastMessage(me, peer));
    }
}
