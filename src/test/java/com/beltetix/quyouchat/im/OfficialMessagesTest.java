package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.msg.activity.QycOfficialMsgActivity;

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
        assertTrue(Accounts.await(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1));
        assertEquals("欢迎加入", ((TextView) list.getChildAt(0).findViewById(R.id.item_system_msg_title)).getText().toString());
    }
}
