/*
 * Checks the system messages page and the main screen's messages tab for a newly registered
 * account on a fresh backend. The first test reads the single welcome row in the system messages
 * list. The second opens the messages tab, taps its second row and expects the system messages
 * screen, then adds a greeting and, once a third row appears, expects position 1 to open the
 * assistant's screen. row lays the list out by hand so the row at a position can be found and
 * clicked.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.msg.activity.QycOfficialMsgActivity;
import com.beltetix.quyouchat.settings.activity.QycGreetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The system messages page shows the account's messages from the server. */
@RunWith(RobolectricTestRunner.class)
public class OfficialMessagesTest {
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

    @Test
    public void aNewAccountSeesTheWelcome() {
        user("13900000301");
        QycOfficialMsgActivity screen = Robolectric.buildActivity(QycOfficialMsgActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.official_msg_list_lv);
        // Both the adapter count and a laid-out child are awaited, because the first child is read
        // next.
        assertTrue(Accounts.await(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1));
        assertEquals("欢迎加入", ((TextView) list.getChildAt(0).findViewById(R.id.item_system_msg_title)).getText().toString());
    }

    /** The messages tab's row at the position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Measure specs of 0 mean UNSPECIFIED with size 0; the fixed 1080 by 1920 layout then
        // makes the layout manager place rows, and findViewByPosition gives null for any position
        // it did not lay out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void theWelcomeAndTheAssistantsNoticeOpenTheirScreensFromTheMessagesTab() {
        user("13900000302");
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        main.findViewById(R.id.home_bottom_msg).performClick();
        // The list is taken as the first child of the tab's list container.
        RecyclerView list = (RecyclerView) ((ViewGroup) main.findViewById(R.id.fragment_chat_tab_list)).getChildAt(0);
        // the strangers' entry, then the official messages' row with the welcome
        assertTrue(Accounts.await(() -> list.getAdapter().getItemCount() == 2));
        // Position 1 is the official messages row; tapping it must start QycOfficialMsgActivity.
        row(list, 1).performClick();
        assertEquals(QycOfficialMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a greeting passes review: the assistant says so
        QycGreetActivity settings = Robolectric.buildActivity(QycGreetActivity.class).setup().get();
        settings.findViewById(R.id.greet_add_btn).performClick();
        settings.findViewById(R.id.greet_input_bottom_icon).performClick();
        ((EditText) settings.findViewById(R.id.greet_input_edit)).setText("周末一起看电影吗");
        settings.findViewById(R.id.greet_input_bottom_text).performClick();
        // The greeting is added the same way as in GreetTest; once the tab has a third row,
        // position 1 is expected to open the assistant's screen.
        assertTrue(Accounts.await(() -> list.getAdapter().getItemCount() == 3));
        row(list, 1).performClick();
        assertEquals("com.beltetix.quyouchat.msg.activity.OfficialAssistantActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
