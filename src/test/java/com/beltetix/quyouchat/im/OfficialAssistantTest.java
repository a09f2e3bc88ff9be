/*
 * Makes the official assistant, account 10005, write to a newly registered user through the IM
 * server hook, then checks the assistant's screen and the chat list. assistantSays hands a raw
 * message JSON to the consumer stored under the nim.server system property, and firstLine reads
 * the first text line of the row at a position. The first test covers a rich message given as a
 * JSON array of styled lines, a plain text one, clearing the history from the top-right options,
 * and a refresh after clearing. The second checks that the chat list shows the assistant by name.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.GreetTest.lastMessage;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SimpleSmartRefreshLayout;
import com.beltetix.quyouchat.msg.activity.OfficialAssistantActivity;
import com.beltetix.quyouchat.msg.activity.QycEasyChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

/** The official assistant's messages: listed (rich lines or plain text), new ones added, the history cleared; its chat named. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAssistantTest {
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

    /** The assistant (account 10005) writes to the user through the IM server. */
    @SuppressWarnings("unchecked")
    private static void assistantSays(int to, String content) {
        // GSON.toJson turns the content into a quoted JSON string with its inner quotes escaped,
        // so a JSON array passed as content arrives as one string field, not as nested JSON.
        String json = "{\"from\":\"10005\",\"to\":\"" + to + "\",\"type\":\"text\",\"content\":" + BackendServer.GSON.toJson(content) + "}";
        ((Consumer<String>) System.getProperties().get("nim.server")).accept(json);
    }

    private static String firstLine(RecyclerView messages, int position) {
        // findViewHolderForAdapterPosition gives a holder only for a bound row, so callers await
        // the row count before calling this.
        RecyclerView lines = messages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_official_assistant_lines);
        return ((TextView) lines.getChildAt(0).findViewById(R.id.item_official_single_text)).getText().toString();
    }

    @Test
    public void messagesAreListedAddedAndCleared() {
        int me = user("13900000901");
        // One rich line: a content array of text spans with colour and underline flag, plus a link
        // type and target; its span text must show as the row's first line.
        assistantSays(me, "[{\"content\":[{\"text\":\"新手指南\",\"textColor\":\"#FF3473\",\"isShowUnderLine\":1}],\"uri_type\":\"web\",\"uri_params\":\"https://example.invalid/guide\"}]");
        OfficialAssistantActivity screen = Robolectric.buildActivity(OfficialAssistantActivity.class).setup().get();
        RecyclerView messages = ((SimpleSmartRefreshLayout) screen.findViewById(R.id.activity_official_assistant_recyclerview)).getRecyclerView();
        assertTrue(Accounts.await(() -> messages.getChildCount() == 1));
        assertEquals("新手指南", firstLine(messages, 0));

        // A plain text message must show as a second row, whose first line is the text itself.
        assistantSays(me, "欢迎来到这里");
        assertTrue(Accounts.await(() -> messages.getAdapter().getItemCount() == 2 && messages.getChildCount() == 2));
        assertEquals("欢迎来到这里", firstLine(messages, 1));

        // The top-right button opens an options dialog whose first option clears the history both
        // on screen and in the IM store, where the last message is then null.
        screen.findViewById(R.id.top_right).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        RecyclerView list = options.findViewById(R.id.dialog_option_list);
        Accounts.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals(0, messages.getAdapter().getItemCount());
        assertNull(lastMessage(me, 10005));

        // a new one after the clearing, then a pull: no copy of it above
        assistantSays(me, "再见");
        assertTrue(Accounts.await(() -> messages.getAdapter().getItemCount() == 1));
        SimpleSmartRefreshLayout layout = screen.findViewById(R.id.activity_official_assistant_recyclerview);
        // The refresh is started in code; once the layout is back in RefreshState.None the count
        // must still be 1.
        assertTrue(layout.autoRefresh());
        assertTrue(Accounts.await(() -> layout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None));
        assertEquals(1, messages.getAdapter().getItemCount());
    }

    @Test
    public void theAssistantsChatIsListedUnderItsName() {
        int me = user("13900000902");
        assistantSays(me, "欢迎来到这里");
        QycEasyChatActivity chats = Robolectric.buildActivity(QycEasyChatActivity.class).setup().get();
        RecyclerView contacts = chats.findViewById(R.id.easy_chat_list);
        // Visible rows are scanned for the assistant's name, since its position in the chat list
        // is not fixed.
        assertTrue(Accounts.await(() -> {
            for (int i = 0; i < contacts.getChildCount(); i++) {
                if ("官方小助手".contentEquals(((TextView) contacts.getChildAt(i).findViewById(R.id.item_easy_chat_name)).getText())) {
                    return true;
                }
            }
            return false;
        }));
    }
}
