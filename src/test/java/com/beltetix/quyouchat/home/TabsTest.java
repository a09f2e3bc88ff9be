/*
 * Checks each bottom tab of the main screen, and the notification route into it, against a
 * BackendServer started for each test. It reuses FindTest.signedIn, so the account signed in last
 * is the viewer. The helpers set up what the tabs read: goLive puts the signed-in account on air
 * through the app's own HTTP client, main builds the main screen on a chosen tab, and row lays out
 * a list so a row can be reached by position. Each test ends by reading the Intent Robolectric
 * recorded for a click and checking its target class and extras instead of launching it.
 */
package com.beltetix.quyouchat.home;

import static com.beltetix.quyouchat.home.FindTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.HallMasterData;
import com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.live.activity.QycRecommendLiveActivity;
import com.beltetix.quyouchat.push.activity.QycNotificationHandlerActivity;
import com.beltetix.quyouchat.sweetcircle.activity.QycSweetCirclePublicActivity;
import com.beltetix.quyouchat.topic.activity.QycTopicActivity;
import com.common.diff.view.SpaceHelperView;
import com.google.gson.Gson;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** The main screen's tabs as a signed-in user sees them: lists from the backend and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Camera info is Robolectric static state that outlives a single test; clearing it keeps
        // one test's cameras out of the next.
        ShadowCamera.clearCameraInfo();
    }

    /** The signed-in account goes live, as the start-live screen asks the server. */
    static void goLive() {
        // A one-element array, because the anonymous callback can only write through an
        // effectively final variable.
        boolean[] done = {false};
        HashMap<String, String> params = new HashMap<>();
        params.put("roomname", "晚安");
        // The request goes out as whichever account is signed in, so goLive must follow the
        // anchor's signedIn and come before the viewer's.
        HttpClient.post(ApiUrls.getUrl("/live/anchor/start_live"), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Only a result of 1 counts as success. onFailure is not overridden, so a failed
                // request leaves done false and the assert below fails.
                done[0] = response.getResult() == 1;
            }
        });
        assertTrue(Accounts.await(() -> done[0]));
    }

    static QycMainActivity main(int tab) {
        // Builds a new main screen on each call; clicking the bottom tab selects the page the test
        // then reads.
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        return main;
    }

    static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // A measure spec of 0 is unspecified with no size. The explicit 1080 by 1920 layout is
        // what lets the layout manager create rows. findViewByPosition returns null for any
        // position not laid out within that height.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void liveTabListsTheRoomsLiveAndOpensOne() {
        int anchor = signedIn("13600000001");
        goLive();
        signedIn("13600000002");
        QycMainActivity main = main(R.id.home_bottom_live);
        // getRootView reaches the whole window, so the live hall list is found wherever the tab
        // places it relative to fragment_live_all.
        View tab = main.findViewById(R.id.fragment_live_all).getRootView();
        assertTrue(FindTest.listShows(tab, R.id.live_hall_list, 1));
        // The expected name is the default prefix plus the anchor's uid, since no profile edit has
        // changed it.
        assertEquals("用户" + anchor, ((TextView) row(tab, R.id.live_hall_list, 0).findViewById(R.id.item_live_hall_nickname)).getText().toString());

        row(tab, R.id.live_hall_list, 0).performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals("com.beltetix.quyouchat.room.activity.QycRoomPlayerActivity", room.getComponent().getClassName());
        Bundle bundle = room.getBundleExtra("hall_master_bundle");
        // The room id in the serialized HallMasterData equals the anchor's uid; this is how the
        // test ties the row to the account that went live.
        assertEquals(anchor, ((HallMasterData) bundle.getSerializable("hall_master_data")).getRoomid());
    }

    @Test
    public void allLiveRoomsListTheRoomsLiveAndOpenOne() {
        int anchor = signedIn("13600000010");
        goLive();
        signedIn("13600000011");
        QycMainActivity main = main(R.id.home_bottom_live);
        // Here clicking fragment_live_all opens the separate full-list screen.
        main.findViewById(R.id.fragment_live_all).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        QycRecommendLiveActivity all = Robolectric.buildActivity(QycRecommendLiveActivity.class, next).setup().get();
        assertEquals("精彩直播", ((TextView) all.findViewById(R.id.top_title)).getText().toString());
        View root = all.getWindow().getDecorView();
        assertTrue(FindTest.listShows(root, R.id.live_hall_list, 1));
        row(root, R.id.live_hall_list, 0).performClick();
        Intent room = shadowOf(all).getNextStartedActivity();
        // Rooms opened from the full list carry source 7 as a string extra.
        assertEquals("7", room.getStringExtra("sourceFrom"));
        assertEquals(anchor, ((HallMasterData) room.getBundleExtra("hall_master_bundle").getSerializable("hall_master_data")).getRoomid());
    }

    @Test
    public void followTabShowsWhomTheUserFollowsFromTheirPage() {
        // Three accounts: a live anchor, a quiet one, and the viewer signed in last. This lets the
        // test check how live and quiet follows are ordered.
        int anchor = signedIn("13600000003");
        goLive();
        int quiet = signedIn("13600000004");
        signedIn("13600000005");
        QycMainActivity main = main(R.id.home_bottom_follow);
        View tab = main.findViewById(R.id.fragment_follow_list).getRootView();
        // Before any follow, the empty view shows and the guess list offers one user.
        assertTrue(Accounts.await(() -> main.findViewById(R.id.fragment_follow_empty).getVisibility() == View.VISIBLE));
        assertTrue(FindTest.listShows(tab, R.id.fragment_follow_guess, 1));

        // the follow button at the foot of each user's page
        for (int uid : new int[] {quiet, anchor}) {
            // A SpaceHelperView, the foot of a user page, is built outside any page. It is bound
            // to a ToUserRoom whose JSON carries only the uid, which is enough for its follow
            // button to send the request.
            SpaceHelperView foot = new SpaceHelperView(main);
            foot.bind(new Gson().fromJson("{\"uid\":" + uid + "}", ToUserRoomInfoResponse.ToUserRoom.class));
            TextView follow = foot.getView().findViewById(R.id.space_helper_follow);
            follow.performClick();
            // Waiting on the label for each uid keeps the two follows in order: quiet first, then
            // anchor.
            assertTrue(Accounts.await(() -> "已关注".equals(follow.getText().toString())));
        }
        // Clicking the tab again reloads it, so the new follows appear.
        main.findViewById(R.id.home_bottom_follow).performClick();
        assertTrue(FindTest.listShows(tab, R.id.fragment_follow_list, 2));
        // Once the viewer follows someone, the guess list drops to 0 rows.
        assertTrue(FindTest.listShows(tab, R.id.fragment_follow_guess, 0));
        // the one live comes first and opens the room; the other opens the user's page
        row(tab, R.id.fragment_follow_list, 0).performClick();
        assertEquals("com.beltetix.quyouchat.room.activity.QycRoomPlayerActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(tab, R.id.fragment_follow_list, 1).performClick();
        assertEquals(String.valueOf(quiet), shadowOf(main).getNextStartedActivity().getStringExtra("touid"));
    }

    @Test
    public void messagesTabListsAChatThatOpensTheChats() {
        int other = signedIn("13600000007");
        int me = signedIn("13600000008");
        // the other user writes to me, through the IM server
        String account = NIMClient.account();
        // The IM client switches to the other account only for the send and is restored right
        // after, so the app still runs as me when the messages tab loads.
        NIMClient.setAccount(String.valueOf(other));
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "你好"), false);
        NIMClient.setAccount(account);

        QycMainActivity main = main(R.id.home_bottom_msg);
        View tab = main.findViewById(R.id.fragment_chat_tab_list);
        // The list is taken as the first child of the tab view rather than found by id.
        RecyclerView list = (RecyclerView) ((ViewGroup) tab).getChildAt(0);
        // the strangers' entry, then the chat, then the official welcome
        assertTrue(Accounts.await(() -> list.getAdapter().getItemCount() == 3));
        // The layout pass has to come first; without it position 1 has no view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("com.beltetix.quyouchat.msg.activity.QycEasyChatActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNotificationOpensItsChatOverTheMessagesTabOrItsPage() {
        int other = signedIn("13600000013");
        signedIn("13600000014");
        // Type 2 names a chat, with the other uid as target. The handler activity forwards the
        // payload to the main screen.
        QycMainActivity main = fromNotification("{\"title\":\"用户" + other + "\",\"content\":\"你好\",\"type\":2,\"data\":{\"target\":\"" + other + "\"}}");
        // The tab pager lands on index 3, the messages tab, and the chat screen is started on top
        // of it.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_tab_widget)).getCurrentItem());
        assertEquals("com.beltetix.quyouchat.msg.activity.QycEasyChatActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the chat from the notification also leaves a recent contact for the sender.
        assertTrue(NIMClient.getService(MsgService.class).queryRecentContact(String.valueOf(other), SessionTypeEnum.P2P) != null);

        String help = ApiUrls.getUrl("/h5/help");
        // Type 4 carries a web address as its target. The main screen opens it in the H5 web view,
        // with the address under the hall_master_data key and the payload's title as the title
        // extra.
        QycMainActivity paged = fromNotification("{\"title\":\"帮助中心\",\"content\":\"新功能\",\"type\":4,\"data\":{\"target\":\"" + help + "\"}}");
        Intent page = shadowOf(paged).getNextStartedActivity();
        assertEquals("com.beltetix.quyouchat.live.activity.QycH5WebViewActivity", page.getComponent().getClassName());
        assertEquals(help, page.getStringExtra("hall_master_data"));
        assertEquals("帮助中心", page.getStringExtra("title"));
    }

    /** The main screen as a tapped notification with the payload opens it. */
    private static QycMainActivity fromNotification(String payload) {
        // The payload goes in as a JSON string under the data extra, the way a tapped notification
        // delivers it.
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), QycNotificationHandlerActivity.class).putExtra("data", payload);
        QycNotificationHandlerActivity handler = Robolectric.buildActivity(QycNotificationHandlerActivity.class, tapped).setup().get();
        // Nothing on the handler screen is checked. The main screen is rebuilt from the intent the
        // handler started, so the payload's routing runs inside the main screen.
        return Robolectric.buildActivity(QycMainActivity.class, shadowOf(handler).getNextStartedActivity()).setup().get();
    }

    @Test
    public void squareTabShowsTheFeedAndOpensTheTopicsAndTheEditor() throws Exception {
        // the feed holds the backend's post
        signedIn("13600000009");
        QycMainActivity main = main(R.id.home_bottom_square);
        RecyclerView feed = main.findViewById(R.id.fragment_square_feed).findViewById(R.id.feed_list);
        assertTrue(Accounts.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 1));
        main.findViewById(R.id.fragment_square_topics).performClick();
        assertEquals(QycTopicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.fragment_square_publish).performClick();
        // The editor is opened for a result, so it is read from the for-result queue and not from
        // getNextStartedActivity.
        assertEquals(QycSweetCirclePublicActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theFirstChargeBadgeShowsOffTheMyTabAndOpensThePayPage() {
        signedIn("13600000015");
        QycMainActivity main = main(R.id.home_bottom_live);
        View badge = main.findViewById(R.id.home_page_first_charge_anim);
        // The badge starts out visible on the live tab.
        assertEquals(View.VISIBLE, badge.getVisibility());
        main.findViewById(R.id.home_bottom_my).performClick();
        assertEquals(View.GONE, badge.getVisibility());
        main.findViewById(R.id.home_bottom_find).performClick();
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Clearing drops intents from earlier clicks, so the next one read is the badge's.
        shadowOf(main).clearNextStartedActivities();
        badge.performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        // Only the end of the class name is checked, which leaves the package open.
        assertTrue(pay.getComponent().getClassName().endsWith("QycPayActivity"));
        assertEquals("first_charge", pay.getStringExtra("sourceFrom"));
    }

    @Test
    public void myTabShowsTheUserAndOpensTheMenuScreens() {
        int uid = signedIn("13600000006");
        QycMainActivity main = main(R.id.home_bottom_my);
        assertEquals("ID:" + uid, ((TextView) main.findViewById(R.id.my_tab_uid)).getText().toString());
        // The coin count arrives from the backend after the tab shows, so it is awaited; the uid
        // is there at once.
        assertTrue(Accounts.await(() -> "0".equals(((TextView) main.findViewById(R.id.my_tab_coin)).getText().toString())));

        main.findViewById(R.id.my_tab_user).performClick();
        // The user row opens the viewer's own page, with touid equal to the viewer's uid.
        assertEquals(String.valueOf(uid), shadowOf(main).getNextStartedActivity().getStringExtra("touid"));
        main.findViewById(R.id.my_tab_settings).performClick();
        assertEquals("com.beltetix.quyouchat.settings.activity.QycSettingsActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.my_tab_wallet).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("QycPayActivity"));
    }
}
