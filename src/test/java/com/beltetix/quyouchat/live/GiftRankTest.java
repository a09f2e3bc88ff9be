/*
 * Exercises gifting in live rooms against a local backend. It checks the coins charged, the room
 * message and score, the weekly boards, gifts picked from the sheet or the backpack, a big gift's
 * effect file and marquee, lucky gifts, and a send beyond the balance. Most tests put an anchor
 * live, sign a viewer in with coins granted by a backend route, open the room and call sendGift
 * with a gift id, unit price and count. Balances and backpack counts are then read back through
 * the wallet and bag routes with the app's HttpClient. Messages are read from the room list's
 * rows, and effect files from the gift database.
 */
package com.beltetix.quyouchat.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;
import backend.QuyouchatLiveRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.BackpackGetResponse;
import com.beltetix.quyouchat.bean.http.CoinResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.database.gift.database.GiftDataBase;
import com.beltetix.quyouchat.live.activity.QycRoomRankActivity;
import com.beltetix.quyouchat.live.activity.QycUserLastWeekRankActivity;
import com.beltetix.quyouchat.my.activity.QycUpdateNickNameActivity;
import com.beltetix.quyouchat.room.activity.QycRoomPlayerActivity;
import com.beltetix.quyouchat.room.activity.QycRoomStartLiveActivity;

import com.mt.http.net.HttpBaseResponse;
import com.netease.nim.uikit.popuwindow.GiftDialog;
import com.mt.http.net.HttpCallback;

import java.io.File;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;


/** Sending gifts in a room: the coins go, the line shows, the sender climbs the room's board. */
@RunWith(RobolectricTestRunner.class)
public class GiftRankTest {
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
    public void giftDebitsTheSenderAndRanksThem() {
        LiveRoomTest.signIn("13900007201");
        LiveRoomTest.goLive();
        int viewer = LiveRoomTest.signIn("13900007202");
        // 100 coins to start, so that later balances can be worked out from the sends.
        QuyouchatLiveRoutes.grantCoins(viewer, 100);
        QycRoomPlayerActivity room = LiveRoomTest.openRoom();

        // the gift sheet's pick: three lollipops (10 coins each)
        room.sendGift(null, null, 2, 10, 3, "", 0);
        RecyclerView messages = room.findViewById(R.id.room_main_msg_list);
        // The room's last message names the gift once the send lands.
        assertTrue(Accounts.await(() -> LiveRoomTest.lastMessage(messages).contains("棒棒糖")));
        TextView beans = room.findViewById(R.id.room_main_score);
        // The room score reaches 3 × 10 = 30.
        assertTrue(Accounts.await(() -> beans.getText().toString().contains("30")));

        // 100 granted less 30 spent leaves 70.
        assertEquals(70, coins());

        // Tapping the score opens the room's board, built from the intent the room started.
        beans.performClick();
        Intent intent = Shadows.shadowOf(room).getNextStartedActivity();
        QycRoomRankActivity rank = Robolectric.buildActivity(QycRoomRankActivity.class, intent).setup().get();
        TextView mine = rank.findViewById(R.id.myusercouponnumber);
        // The viewer's own entry shows the 30 just sent.
        assertTrue(Accounts.await(() -> mine.getText().toString().contains("30")));

        // last week's board: this week's gifts are not on it
        rank.findViewById(R.id.user_top_rank_user_layout).performClick();
        // The tap on the top user row starts last week's board.
        intent = Shadows.shadowOf(rank).getNextStartedActivity();
        QycUserLastWeekRankActivity lastWeek = Robolectric.buildActivity(QycUserLastWeekRankActivity.class, intent).setup().get();
        TextView place = lastWeek.findViewById(R.id.myusercoupon);
        // Gifts sent this week never place the viewer on last week's board.
        assertTrue(Accounts.await(() -> "未上榜".contentEquals(place.getText())));
    }

    @Test
    public void giftFromARenamedViewerShowsInTheAnchorsRoomWithTheNewNameAndScore() {
        // The viewer signs in with 100 coins and renames, and only then does an anchor go live
        // from the same app.
        int viewer = LiveRoomTest.signIn("13900007213");
        QuyouchatLiveRoutes.grantCoins(viewer, 100);
        // The rename screen takes the current nickname as its extra.
        Intent edit = new Intent().putExtra("nickName", "用户" + viewer);
        QycUpdateNickNameActivity rename = Robolectric.buildActivity(QycUpdateNickNameActivity.class, edit).setup().get();
        ((EditText) rename.findViewById(R.id.activity_update_nickname_et_nickname)).setText("小明");
        rename.findViewById(R.id.titlebar_yes_btn).performClick();
        // The screen finishing is taken as the new name being saved.
        assertTrue(Accounts.await(rename::isFinishing));
        // The viewer's token is kept now, because after going live AppSession holds the anchor's
        // token and uid.
        String viewerSession = AppSession.getInstance().getToken();
        QycRoomStartLiveActivity screen = GoLiveTest.openStartLive();
        GoLiveTest.tapGoLive(screen);
        assertTrue(Accounts.await(screen::isChatRoomLogined));

        // the viewer, on another phone, sends ten lollipops
        HashMap<String, String> params = new HashMap<>();
        // The target is the anchor, read from the session after going live.
        params.put("tuid", String.valueOf(AppSession.getInstance().getUid()));
        params.put("giftId", "2");
        // Ten of gift 2 at 10 coins each costs 100, the whole grant.
        params.put("giftNum", "10");
        int[] result = {-1};
        // The client's key is the viewer's for this post and is set back to the anchor's token
        // right after the post call, so the room's own requests go as the anchor.
        HttpClient.setSessionKey(viewerSession);
        HttpClient.post(ApiUrls.getUrl("/live/gift/sendGift"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                result[0] = response.getResult();
            }
        });
        HttpClient.setSessionKey(AppSession.getInstance().getToken());
        // Waits for the send itself to succeed before looking at the room.
        assertTrue(Accounts.await(() -> result[0] == 1));

        RecyclerView messages = screen.findViewById(R.id.room_main_msg_list);
        assertTrue(Accounts.await(() -> LiveRoomTest.lastMessage(messages).contains("棒棒糖 x10")));
        // The line carries the new name, not the one from before the rename.
        assertTrue(LiveRoomTest.lastMessage(messages).contains("小明"));
        TextView beans = screen.findViewById(R.id.room_main_score);
        // The score shows 10 × 10 = 100.
        assertTrue(Accounts.await(() -> beans.getText().toString().contains("100")));
    }

    @Test
    public void giftPickedInTheGiftSheetIsSent() {
        LiveRoomTest.signIn("13900007205");
        LiveRoomTest.goLive();
        int viewer = LiveRoomTest.signIn("13900007206");
        QuyouchatLiveRoutes.grantCoins(viewer, 100);
        QycRoomPlayerActivity room = LiveRoomTest.openRoom();

        // The gift button opens the sheet as the newest dialog.
        room.findViewById(R.id.room_main_gift).performClick();
        GiftDialog sheet = (GiftDialog) ShadowDialog.getLatestDialog();
        ViewPager pages = sheet.findViewById(R.id.im_gift_bottom_viewPager);
        // The adapter and first page must exist before the grid is read.
        assertTrue(Accounts.await(() -> pages.getAdapter() != null && pages.getChildCount() > 0));
        GridView grid = (GridView) pages.getChildAt(0);
        // At least two gifts, since position 1 is clicked.
        assertTrue(Accounts.await(() -> grid.getAdapter().getCount() > 1));
        // Clicks position 1 with no view, which picks the second gift. The sheet sends it straight
        // away.
        grid.performItemClick(null, 1, 1);

        RecyclerView messages = room.findViewById(R.id.room_main_msg_list);
        assertTrue(Accounts.await(() -> LiveRoomTest.lastMessage(messages).contains("棒棒糖")));
        // One gift at 10 coins leaves 100 − 10 = 90.
        assertEquals(90, coins());
    }

    @Test
    public void giftFromTheBackpackCostsNoCoins() {
        LiveRoomTest.signIn("13900007211");
        LiveRoomTest.goLive();
        int viewer = LiveRoomTest.signIn("13900007212");
        // Puts three of gift 2 in the viewer's backpack. No coins are granted.
        QuyouchatLiveRoutes.giveBag(viewer, 2, 3);
        QycRoomPlayerActivity room = LiveRoomTest.openRoom();

        room.findViewById(R.id.room_main_gift).performClick();
        GiftDialog sheet = (GiftDialog) ShadowDialog.getLatestDialog();
        ViewPager pages = sheet.findViewById(R.id.im_gift_bottom_viewPager);
        // The pager needs more than one page before the backpack tab is tapped.
        assertTrue(Accounts.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 1));
        sheet.findViewById(R.id.im_backpack_menu).performClick();
        assertTrue(Accounts.await(() -> backpackPage(pages) != null));
        // Position 0 of the backpack page is the bagged gift.
        backpackPage(pages).performItemClick(null, 0, 0);

        RecyclerView messages = room.findViewById(R.id.room_main_msg_list);
        assertTrue(Accounts.await(() -> LiveRoomTest.lastMessage(messages).contains("棒棒糖")));
        // Coins stay at 0 while the bag goes from 3 to 2.
        assertEquals(0, coins());
        assertEquals(2, bagCount());
    }

    /** The sheet's page of backpack gifts, once it shows some. */
    private static GridView backpackPage(ViewPager pages) {
        // Scans each page the pager has laid out and returns the first one whose first item is a
        // backpack entry, or null if none qualifies yet.
        for (int i = 0; i < pages.getChildCount(); i++) {
            GridView grid = (GridView) pages.getChildAt(i);
            if (grid.getAdapter() != null && grid.getAdapter().getCount() > 0
                    && grid.getAdapter().getItem(0) instanceof BackpackGetResponse.BackpackGet) {
                return grid;
            }
        }
        return null;
    }

    /** How many of the first backpack gift the signed-in user has, as the gift sheet reads it. */
    private static int bagCount() {
        int[] num = {-1};
        HttpClient.post(ApiUrls.getUrl("/u/bag/get"), new HttpCallback(BackpackGetResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                // get(0) needs at least one backpack entry; an empty bag throws inside the
                // callback.
                num[0] = ((BackpackGetResponse) response).getData().get(0).getNum();
            }
        });
        // The wait's outcome is not checked, so a callback that never arrives leaves the -1 start
        // to be returned.
        Accounts.await(() -> num[0] >= 0);
        return num[0];
    }

    /** The signed-in user's coins, as the wallet screen reads them. */
    static int coins() {
        // -1 marks that no wallet reply has come yet, since a balance is zero or more.
        int[] coin = {-1};
        HttpClient.post(ApiUrls.getUrl("/user/wallet"), new HttpCallback(CoinResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                coin[0] = ((CoinResponse) response).getData().getCoin();
            }
        });
        // Unchecked wait: without a reply the method returns -1.
        Accounts.await(() -> coin[0] >= 0);
        return coin[0];
    }

    @Test
    public void bigGiftPlaysItsEffectAndRunsOnTheMarquee() {
        LiveRoomTest.signIn("13900007207");
        LiveRoomTest.goLive();
        int viewer = LiveRoomTest.signIn("13900007208");
        // 600 coins cover one of gift 4 at 520.
        QuyouchatLiveRoutes.grantCoins(viewer, 600);
        QycRoomPlayerActivity room = LiveRoomTest.openRoom();

        room.sendGift(null, null, 4, 520, 1, "", 0);
        // Polls the database until a row for gift 4 holds a local path, and then the file at that
        // path must exist.
        assertTrue(Accounts.await(() -> keptEffect(4) != null));
        assertTrue(new File(keptEffect(4)).exists());
        // and it runs on the gift marquee of the live rooms
        View marquee = room.findViewById(R.id.room_marquee_send_gift_layout);
        // The marquee layout turns VISIBLE for the big gift.
        assertTrue(Accounts.await(() -> marquee.getVisibility() == View.VISIBLE));
    }

    /** The local file of the gift's effect, as the gift database keeps it. */
    private static String keptEffect(int giftId) {
        // Reads local_url from BigGiftConfig for the gift id. The cursor is closed by
        // try-with-resources, and no row gives null.
        try (Cursor c = GiftDataBase.Companion.getDatabase(RuntimeEnvironment.getApplication())
                .query("SELECT `local_url` FROM `BigGiftConfig` WHERE `gift_id` = ?", new Object[]{giftId})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void everyFifthLuckyGiftWins() {
        LiveRoomTest.signIn("13900007209");
        LiveRoomTest.goLive();
        int viewer = LiveRoomTest.signIn("13900007210");
        QuyouchatLiveRoutes.grantCoins(viewer, 100);
        QycRoomPlayerActivity room = LiveRoomTest.openRoom();
        RecyclerView messages = room.findViewById(R.id.room_main_msg_list);

        // Four of gift 6 at 10 each costs 40, leaving 100 − 40 = 60.
        room.sendGift(null, null, 6, 10, 4, "", 0);
        assertTrue(Accounts.await(() -> LiveRoomTest.lastMessage(messages).contains("幸运星")));
        assertEquals(60, coins());
        // the fifth wins five times its price
        room.sendGift(null, null, 6, 10, 1, "", 0);
        // The win line is the second row from the end, with one more row after it.
        assertTrue(Accounts.await(() -> message(messages, 2).contains("中奖啦！50金币已入账")));
        // 60 − 10 + 50 = 100: the fifth send costs 10 and wins five times its price.
        assertEquals(100, coins());
    }

    /** The text of the message that many rows from the end (1: the last). */
    private static String message(RecyclerView list, int fromEnd) {
        // With fromEnd 1 and five rows, position is 4. A negative position, or a row not laid out,
        // gives an empty string instead of failing.
        int position = list.getAdapter().getItemCount() - fromEnd;
        View row = position < 0 ? null : list.getLayoutManager().findViewByPosition(position);
        return row == null ? "" : ((TextView) row.findViewById(R.id.room_msg_item_text)).getText().toString();
    }

    @Test
    public void giftBeyondTheBalanceAsksToRecharge() {
        LiveRoomTest.signIn("13900007203");
        LiveRoomTest.goLive();
        // This viewer gets no coins, so the 520-coin gift is beyond the balance.
        LiveRoomTest.signIn("13900007204");
        QycRoomPlayerActivity room = LiveRoomTest.openRoom();
        ShadowDialog.reset();
        room.sendGift(null, null, 4, 520, 1, "", 0);
        // The reset just before means only a dialog shown after it, from this send, can satisfy
        // the wait.
        assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    }
}
