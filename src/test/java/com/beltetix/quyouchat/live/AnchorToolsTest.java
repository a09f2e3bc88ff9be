/*
 * Covers an anchor's tools against a local backend. These are the record of past lives reached
 * from the live manage screen, the end-of-live summary with its takings and gift senders, and a
 * second end of the same live being refused. They also include admin and muted lists emptied by
 * removing their one user, and the empty state of a room with no admins. Lives are started through
 * LiveRoomTest helpers and ended by posting to the on_wheat route, where a first post succeeds and
 * a second is refused.
 */
package com.beltetix.quyouchat.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;
import backend.QuyouchatLiveRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SimpleSmartRefreshLayout;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.my.activity.QycLiveManageActivity;
import com.beltetix.quyouchat.my.activity.QycLiveRoomDataActivity;
import com.beltetix.quyouchat.my.activity.QycLiveRoomManagerActivity;
import com.beltetix.quyouchat.room.activity.QycMasterLiveEndActivity;
import com.beltetix.quyouchat.room.activity.QycRoomPlayerActivity;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The anchor's tools: the record of past lives and the room's admins. */
@RunWith(RobolectricTestRunner.class)
public class AnchorToolsTest {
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

    /**
     * Posts to the path with no parameters and is true only for a result of 1. result starts at -1
     * and the wait's outcome is not checked, so a callback that never runs also gives false, the
     * same as a refusal.
     */
    private static boolean post(String path) {
        int[] result = {-1};
        HttpClient.post(ApiUrls.getUrl(path), new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                result[0] = response.getResult();
            }
        });
        Accounts.await(() -> result[0] >= 0);
        return result[0] == 1;
    }

    @Test
    public void endedLiveShowsInTheLiveData() {
        LiveRoomTest.signIn("13900007101");
        LiveRoomTest.goLive();
        // Ends the live just started, so there is a record for the data screen to list.
        assertTrue(post("/live/room/on_wheat"));

        QycLiveManageActivity tools = Robolectric.buildActivity(QycLiveManageActivity.class).setup().get();
        tools.findViewById(R.id.live_data_layout).performClick();
        // The tap on the live data row starts the data screen. Its intent is checked and then used
        // to build the screen.
        Intent intent = Shadows.shadowOf(tools).getNextStartedActivity();
        assertEquals(QycLiveRoomDataActivity.class.getName(), intent.getComponent().getClassName());
        QycLiveRoomDataActivity data = Robolectric.buildActivity(QycLiveRoomDataActivity.class, intent).setup().get();
        RecyclerView records = data.findViewById(R.id.recyclerView);
        // One ended live gives exactly one record.
        assertTrue(Accounts.await(() -> records.getAdapter().getItemCount() == 1));
        // Takes the first record's laid-out row. Its title is the room title the backend holds for
        // this live.
        TextView title = records.getLayoutManager().findViewByPosition(0).findViewById(R.id.live_data_record_list_item_title);
        assertEquals("晚安电台", title.getText().toString());
    }

    @Test
    public void liveEndShowsTheTakingsAndTheSenders() {
        LiveRoomTest.signIn("13900007104");
        LiveRoomTest.goLive();
        // The viewer signs in after the anchor has gone live and gets 60 coins, enough for the
        // 52-coin gift below.
        int viewer = LiveRoomTest.signIn("13900007105");
        QuyouchatLiveRoutes.grantCoins(viewer, 60);
        QycRoomPlayerActivity room = LiveRoomTest.openRoom();
        // Gift 3 at a price of 52, one of it, so the room score must come to 52.
        room.sendGift(null, null, 3, 52, 1, "", 0);
        TextView beans = room.findViewById(R.id.room_main_score);
        assertTrue(Accounts.await(() -> beans.getText().toString().contains("52")));

        // Logs the anchor back in through a host login screen, so the end screen reads the
        // anchor's live, not the viewer's.
        Activity host = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
        assertTrue(Accounts.login(host, "13900007104", "abc123"));
        QycMasterLiveEndActivity end = Robolectric.buildActivity(QycMasterLiveEndActivity.class).setup().get();
        TextView takings = end.findViewById(R.id.room_end_live_bean);
        // The takings equal the single 52-coin gift.
        assertTrue(Accounts.await(() -> "52".contentEquals(takings.getText())));
        RecyclerView senders = end.findViewById(R.id.room_end_live_gift_list);
        // A single sender: the viewer.
        assertEquals(1, senders.getAdapter().getItemCount());
    }

    @Test
    public void endingALiveTwiceIsRefused() {
        LiveRoomTest.signIn("13900007102");
        LiveRoomTest.goLive();
        assertTrue(post("/live/room/on_wheat"));
        // A second end of the same live is refused, so post returns false.
        assertTrue(!post("/live/room/on_wheat"));
    }

    @Test
    public void adminsAndMutedUsersAreTakenOffTheirLists() {
        int viewer = LiveRoomTest.signIn("13900007106");
        int anchor = LiveRoomTest.signIn("13900007107");
        // The two appoint calls, with true and then false, each give one of the anchor's two lists
        // a single entry for the viewer, which takeOff then removes.
        QuyouchatLiveRoutes.appoint(anchor, viewer, true);
        QuyouchatLiveRoutes.appoint(anchor, viewer, false);
        QycLiveRoomManagerActivity lists = Robolectric.buildActivity(QycLiveRoomManagerActivity.class).setup().get();
        ViewPager pages = lists.findViewById(R.id.live_room_manager_viewpager);

        // The pager's first child is the admins page. The list sits inside its refresh layout.
        RecyclerView admins = ((SimpleSmartRefreshLayout) pages.getChildAt(0)).getRecyclerView();
        takeOff(admins);
        // The chat list tab is tapped before the second page's list is read.
        lists.findViewById(R.id.live_room_manager_chat_list_layout).performClick();
        RecyclerView muted = ((SimpleSmartRefreshLayout) pages.getChildAt(1)).getRecyclerView();
        takeOff(muted);
    }

    /** The list's one user is taken off it with the row's remove button and a confirm. */
    private static void takeOff(RecyclerView list) {
        // Both counts must be one, so getChildAt(0) is the row to remove.
        assertTrue(Accounts.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.live_manage_list_item_remove).performClick();
        // The confirm dialog's right button carries out the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_right).performClick();
        // Only the adapter count is awaited to reach zero.
        assertTrue(Accounts.await(() -> list.getAdapter().getItemCount() == 0));
    }

    @Test
    public void roomWithoutAdminsShowsTheEmptyList() {
        // A fresh user with no admins appointed, so the lists load empty.
        LiveRoomTest.signIn("13900007103");
        QycLiveRoomManagerActivity admins = Robolectric.buildActivity(QycLiveRoomManagerActivity.class).setup().get();
        TextView empty = admins.findViewById(R.id.empty_layout_text);
        // The empty layout's text shows once the empty list has loaded.
        assertTrue(Accounts.await(() -> "暂无数据".contentEquals(empty.getText())));
    }
}
