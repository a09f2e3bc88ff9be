/*
 * Robolectric tests of the contacts screen, opened from the notice icon of the message center.
 * Each test makes its users on the shared backend with its own phone numbers, sets up follows
 * through FlowerCallApi while signed in as the follower, then signs in through the message tab and
 * opens contacts with Chats.follow so Chats.closeAll can close it after the test. The checks cover
 * friends, fans and follows lists, the page recorded for a tab, and loading the follows list past
 * its first page.
 */
package com.meldatra.flower.message;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.message.Chats.follow;
import static org.junit.Assert.assertEquals;
import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.Nodes;
import com.meldatra.flower.ui.MainActivity;
import com.meldatra.flower.ui.message.ContactsActivity;
import com.meldatra.flower.ui.message.ContactsListFragment;
import com.meldatra.flower.ui.message.MessageFragment;
import lib.app.core.http.FlowerCallApi;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.common.core.util.LogRecorder;
import backend.BackendServer;
import backend.FlowerTestUsers;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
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

    @Test
    public void twoUsersWhoFollowEachOtherAreFriendsAndEachOthersFans() throws Exception {
        // The first user is made before the second signs in, so the second can follow him; the
        // first then signs in and follows back, making the follow mutual.
        String me = Chats.newUser("13900008001");
        Chats.signIn("13900008002");
        FlowerCallApi.follow(me, 0).blockingFirst();
        String friend = FlowerTestUsers.userId("13900008002");
        Chats.signIn("13900008001");
        FlowerCallApi.follow(friend, 0).blockingFirst();
        MessageFragment list = Chats.openMessageTab("13900008001");

        ((MainActivity) list.activity).messageCenterFragment.getView().findViewById(R.id.iv_notice_news).performClick();
        ContactsActivity contacts = follow(ContactsActivity.class);
        // friends, fans and follows each list him
        await(() -> Chats.count(contacts.vpHolder, "用户8002") == 3);
    }

    @Test
    public void theFansTabIsRecordedAsTheFansPage() throws Exception {
        MessageFragment list = Chats.openMessageTab("13900008401");
        ((MainActivity) list.activity).messageCenterFragment.getView().findViewById(R.id.iv_notice_news).performClick();
        ContactsActivity contacts = follow(ContactsActivity.class);
        // Position 1 of the pager is the fans tab.
        contacts.vpHolder.setCurrentItem(1, false);
        // Reads LogRecorder's private node list by reflection; its last element is the page
        // recorded most recently, here for the tab switch.
        List<Nodes> nodes = ReflectionHelpers.getField(LogRecorder.INSTANCE, "nodes");
        assertEquals("联系人（粉丝）", nodes.get(nodes.size() - 1).getTarget_name());
    }

    @Test
    public void aFollowsListLongerThanAPageLoadsTheRestAtItsEnd() throws Exception {
        List<String> followed = new ArrayList<>();
        // Makes 21 new users, phones 13900008310 to 13900008330, one more than the first page of
        // the follows list holds.
        for (int i = 10; i <= 30; i++) {
            followed.add(Chats.newUser("139000083" + i));
        }
        Chats.signIn("13900008300");
        for (String user : followed) {
            FlowerCallApi.follow(user, 0).blockingFirst();
        }
        MessageFragment list = Chats.openMessageTab("13900008300");

        ((MainActivity) list.activity).messageCenterFragment.getView().findViewById(R.id.iv_notice_news).performClick();
        ContactsActivity contacts = follow(ContactsActivity.class);
        contacts.vpHolder.setCurrentItem(2, false);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // position 2 finds the follows tab's fragment.
        ContactsListFragment follows = (ContactsListFragment) contacts.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + contacts.vpHolder.getId() + ":2");
        // The first page holds 20 of the 21 follows; loading more must bring the last one.
        await(() -> follows.friends.size() == 20);
        follows.srlRefresh.autoLoadMore();
        await(() -> follows.friends.size() == 21);
    }
}
