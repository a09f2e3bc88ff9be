/*
 * Drives the follow-and-fans screen against a fresh backend per test: two accounts are registered,
 * the second follows the first through a direct request, and the lists are then read on each
 * account. Call order matters, because user and Accounts.login change the account AppSession
 * holds, and the screen built next shows that account's lists. listOf picks a tab and returns its
 * page's list once it has exactly one row, and nameIn reads that row's nickname.
 */
package com.beltetix.quyouchat.im;

import static com.beltetix.quyouchat.im.GreetTest.post;
import static com.beltetix.quyouchat.im.GreetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.msg.activity.QycFollowAndFansListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The follow and fans lists: a follow shows on both sides; a tap on a contact opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class FollowAndFansTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The backend's address goes into the backend.url system property here, before the test
        // builds any screen or sends any request.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The list on the tab's page (pages: close friends, follows, fans), once it shows one contact. */
    private static RecyclerView listOf(QycFollowAndFansListActivity screen, int page, int tab) {
        screen.findViewById(tab).performClick();
        // The fragment is found by the tag a FragmentPagerAdapter gives its pages:
        // "android:switcher:", the pager id, a colon and the page index, so page 1 gives the
        // follows page. If that page was never created this returns null and the next line throws.
        Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.follow_and_fans_match_list_vp + ":" + page);
        RecyclerView list = fragment.getView().findViewById(R.id.contact_list);
        // Waiting for exactly one row means that an extra contact or a missing one fails the test
        // instead of reading the wrong row.
        assertTrue(Accounts.await(() -> list.getChildCount() == 1));
        return list;
    }

    private static String nameIn(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.follow_and_fans_item_nickname)).getText().toString();
    }

    @Test
    public void aFollowShowsOnBothSidesAndOpensTheChat() {
        int star = user("13900000801");
        // The nickname is read straight after registering, while AppSession still holds the new
        // account.
        String starName = AppSession.getInstance().getNickname();
        user("13900000802");
        String fanName = AppSession.getInstance().getNickname();
        // Acting as the second account, the last one signed in, this follows the first account; 1
        // is the result code the test expects.
        assertEquals(1, post("/live/fans/follow", "follow_uid", String.valueOf(star)));

        QycFollowAndFansListActivity mine = Robolectric.buildActivity(QycFollowAndFansListActivity.class).setup().get();
        RecyclerView follows = listOf(mine, 1, R.id.tab_follow);
        assertEquals(starName, nameIn(follows));
        // Tapping the contact is expected to start QycEasyChatActivity, checked by class name on
        // the next started intent.
        follows.getChildAt(0).performClick();
        assertEquals("com.beltetix.quyouchat.msg.activity.QycEasyChatActivity",
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // Signs the first account back in, so the screen built next shows its fans page with the
        // second account's nickname.
        assertTrue(Accounts.login(Robolectric.buildActivity(QycLoginActivity.class).setup().get(), "13900000801", "abc123"));
        QycFollowAndFansListActivity theirs = Robolectric.buildActivity(QycFollowAndFansListActivity.class).setup().get();
        assertEquals(fanName, nameIn(listOf(theirs, 2, R.id.tab_fans)));
    }
}
