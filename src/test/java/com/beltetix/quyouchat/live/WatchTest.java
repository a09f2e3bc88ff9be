/*
 * Robolectric tests of watching live rooms, each run against a backend started in the test and
 * reached through the backend.url system property. Each test signs in one or more anchors who go
 * live through LiveRoomTest helpers, then signs in a viewer and opens the player screen; since
 * signing in replaces the session, accounts act one after another in a single app. Results that
 * arrive asynchronously are polled with Accounts.await, and the backend is stopped after every
 * test so each one gets its own server.
 */
package com.beltetix.quyouchat.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;
import backend.QuyouchatLiveRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.room.activity.QycRoomPlayerActivity;
import com.beltetix.quyouchat.room.ksyfloat.KsyFloatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Watching: swiping between live rooms, the entrance banner, online count, announcement, barrage and the floating window. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // BackendServer is started with port argument 0, and its address is read back from url()
        // instead of being fixed in the test.
        backend = BackendServer.start(0);
        // Set before any screen is built in the test, so the address is already in place when the
        // app's screens start.
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void swipingMovesToTheNextAndPreviousRoom() {
        // Two accounts go live so that the viewer has two rooms to swipe between.
        int first = LiveRoomTest.signIn("13900007601");
        LiveRoomTest.goLive();
        int second = LiveRoomTest.signIn("13900007602");
        LiveRoomTest.goLive();
        LiveRoomTest.signIn("13900007603");
        QycRoomPlayerActivity room = LiveRoomTest.openRoom();
        // Which of the two rooms opens first is not fixed, so the starting chat room id is read
        // from RoomManager rather than assumed.
        String start = RoomManager.getInstance().getChatRoomId();
        // Chat room ids are "cr" followed by the anchor's uid; for example, if the viewer starts
        // in "cr" + first, the room to swipe to is "cr" + second, and otherwise the reverse.
        String other = start.equals("cr" + first) ? "cr" + second : "cr" + first;

        ViewPager pager = room.findViewById(R.id.room_player_view_pager);
        // Moving to item 2 is a swipe forward; the test then expects the chat room to change and
        // the pager to settle back on the middle item 1.
        pager.setCurrentItem(2, true);
        assertTrue(Accounts.await(() -> other.equals(RoomManager.getInstance().getChatRoomId())));
        assertTrue(Accounts.await(() -> pager.getCurrentItem() == 1));
        // Moving to item 0 is a swipe back, which with only two rooms live leads to the room the
        // viewer started in.
        pager.setCurrentItem(0, true);
        assertTrue(Accounts.await(() -> start.equals(RoomManager.getInstance().getChatRoomId())));
    }

    @Test
    public void entranceOnlineCountAnnouncementAndPaidBarrage() {
        int anchor = LiveRoomTest.signIn("13900007611");
        LiveRoomTest.goLive();
        int viewer = LiveRoomTest.signIn("13900007612");
        // The viewer starts with 50 coins so that the paid barrage below can be charged.
        QuyouchatLiveRoutes.grantCoins(viewer, 50);
        QycRoomPlayerActivity room = LiveRoomTest.openRoom();

        TextView entrance = room.findViewById(R.id.room_in_level_nickname);
        // The entrance banner shows the display name, which for these accounts is "用户" followed by
        // the uid.
        assertEquals("用户" + viewer, entrance.getText().toString());
        TextView online = room.findViewById(R.id.room_main_online_count);
        // the anchor and, once the server has seen the viewer come in, the viewer
        assertTrue(Accounts.await(() -> online.getText().toString().matches("[12]人")));

        QuyouchatLiveRoutes.announce(anchor, "今晚八点抽奖");
        TextView bulletin = room.findViewById(R.id.view_announcement_text);
        assertTrue(Accounts.await(() -> "今晚八点抽奖".contentEquals(bulletin.getText())));
        // The bulletin container must be shown as well as having its text set.
        assertEquals(View.VISIBLE, room.findViewById(R.id.room_main_bulletin).getVisibility());

        ((CheckBox) room.findViewById(R.id.room_main_barrage_switch)).setChecked(true);
        ((EditText) room.findViewById(R.id.room_main_input)).setText("主播加油");
        room.findViewById(R.id.room_main_send).performClick();
        RecyclerView messages = room.findViewById(R.id.room_main_msg_list);
        assertTrue(Accounts.await(() -> LiveRoomTest.lastMessage(messages).contains("主播加油")));
        // With the barrage switch on, sending one line takes the balance from 50 to 40, so one
        // barrage costs 10 coins.
        assertEquals(40, GiftRankTest.coins());
    }

    @Test
    public void roomGoesOnInTheFloatingWindowAndBack() {
        int anchor = LiveRoomTest.signIn("13900007621");
        LiveRoomTest.goLive();
        LiveRoomTest.signIn("13900007622");
        QycRoomPlayerActivity room = LiveRoomTest.openRoom();
        ((EditText) room.findViewById(R.id.room_main_input)).setText("主播好");
        room.findViewById(R.id.room_main_send).performClick();
        assertTrue(Accounts.await(() -> LiveRoomTest.lastMessage(room.findViewById(R.id.room_main_msg_list)).contains("主播好")));

        // The floating-window button is expected to finish the player screen and leave the stream
        // playing in the floating window.
        room.findViewById(R.id.room_main_window).performClick();
        assertTrue(room.isFinishing());
        assertTrue(KsyFloatManager.getInstance().isShowing());

        // The floating window is taken to be the last view added to the window manager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadows.shadowOf(room.getWindowManager())).getViews();
        View window = windows.get(windows.size() - 1);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make a tap with no movement, which the
        // window is expected to treat as a click that reopens the room.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // The queue is only peeked while polling, so the intent stays there to be taken just
        // below.
        assertTrue(Accounts.await(() -> {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && QycRoomPlayerActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        Intent back = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The reopened room is built from the intent the floating window started, so it gets that
        // intent's extras.
        QycRoomPlayerActivity again = Robolectric.buildActivity(QycRoomPlayerActivity.class, back).setup().get();
        assertTrue(Accounts.await(again::isChatRoomLogined));
        assertEquals("用户" + anchor, ((TextView) again.findViewById(R.id.room_main_anchor_name)).getText().toString());
        RecyclerView messages = again.findViewById(R.id.room_main_msg_list);
        // The line sent before the mini player comes back with the room's history.
        assertTrue(Accounts.await(() -> hasMessage(messages, "主播好")));
        ((EditText) again.findViewById(R.id.room_main_input)).setText("我回来了");
        again.findViewById(R.id.room_main_send).performClick();
        assertTrue(Accounts.await(() -> LiveRoomTest.lastMessage(messages).contains("我回来了")));
    }

    /**
     * Returns true when any laid-out row's text contains the given text; findViewByPosition gives
     * null for rows not laid out, and those rows are skipped rather than failing the check.
     */
    private static boolean hasMessage(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && ((TextView) row.findViewById(R.id.room_msg_item_text)).getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }
}
