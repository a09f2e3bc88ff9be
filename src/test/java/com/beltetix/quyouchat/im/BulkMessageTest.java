/*
 * Checks a woman's bulk message to close friends and its once-a-day limit. Friends are made with
 * closeFriendOf, and the woman signs in again and follows each one back. On the contacts screen
 * the test waits for the close-friend list, enters pick mode and picks both rows. The counter must
 * read 2 of 20. The composer then sends a text, and the man must get it while the friend with no
 * sex set gets nothing. Leaving pick mode and entering it again must show the daily-limit toast.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.GreetTest.lastMessage;
import static com.beltetix.quyouchat.im.GreetTest.post;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.msg.activity.QycFollowAndFansListActivity;
import com.beltetix.quyouchat.msg.activity.QycSendManyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A woman's bulk message to picked close friends: the men among them get it; once a day. */
@RunWith(RobolectricTestRunner.class)
public class BulkMessageTest {
    /**
     * A new backend is started for each test and stopped after it.
     */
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

    /** A user who follows the woman back; sex 1 a man, 0 unset. */
    private static int closeFriendOf(int woman, String phone, int sex) {
        int uid = user(phone);
        if (sex != 0) {
            assertEquals(1, post("/account/perfect_info", "sex", String.valueOf(sex), "birthday", "1995-05-05"));
        }
        assertEquals(1, post("/live/fans/follow", "follow_uid", String.valueOf(woman)));
        return uid;
    }

    @Test
    public void theMenAmongThePickedCloseFriendsGetIt() {
        int me = user("13900000601");
        // The woman's profile is sent with sex 2 while she is still the current user, before any
        // friend is made.
        assertEquals(1, post("/account/perfect_info", "sex", "2", "birthday", "1998-08-08"));
        int man = closeFriendOf(me, "13900000602", 1);
        int unset = closeFriendOf(me, "13900000603", 0);
        Activity host = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
        // The friends were made after her, so she signs in again before the follow-backs that make
        // each friendship mutual.
        assertTrue(Accounts.login(host, "13900000601", "abc123"));
        assertEquals(1, post("/live/fans/follow", "follow_uid", String.valueOf(man)));
        assertEquals(1, post("/live/fans/follow", "follow_uid", String.valueOf(unset)));

        QycFollowAndFansListActivity contacts = Robolectric.buildActivity(QycFollowAndFansListActivity.class).setup().get();
        RecyclerView close = contacts.findViewById(R.id.contact_list);
        // Both friends follow her and she follows both back, so the close-friend list must show
        // exactly two rows once it has loaded.
        assertTrue(Accounts.await(() -> close.getChildCount() == 2));
        contacts.findViewById(R.id.top_right_text).performClick();
        TextView send = contacts.findViewById(R.id.close_friend_send);
        // Pick mode loads its counter after the click, so the test waits for "0/20" before
        // picking.
        assertTrue(Accounts.await(() -> "群发(0/20)".contentEquals(send.getText())));
        close.getChildAt(0).performClick();
        close.getChildAt(1).performClick();
        // Each tap on a row adds one pick, so two taps read 2 out of 20.
        assertEquals("群发(2/20)", send.getText().toString());
        send.performClick();

        Intent many = shadowOf(contacts).getNextStartedActivity();
        QycSendManyActivity composer = Robolectric.buildActivity(QycSendManyActivity.class, many).setup().get();
        ((EditText) composer.findViewById(R.id.input_edit)).setText("周末愉快");
        composer.findViewById(R.id.input_send).performClick();
        assertEquals("消息已群发成功", ShadowToast.getTextOfLatestToast());
        assertEquals("周末愉快", lastMessage(man, me).getContent());
        // null means the friend with no sex set got no message at all.
        assertNull(lastMessage(unset, me));

        contacts.findViewById(R.id.top_left_text).performClick();
        contacts.findViewById(R.id.top_right_text).performClick();
        // Leaving pick mode and entering it again is refused on the same day; the toast comes
        // after a server reply, so it is awaited.
        assertTrue(Accounts.await(() -> "今天已经群发过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast())));
    }
}
