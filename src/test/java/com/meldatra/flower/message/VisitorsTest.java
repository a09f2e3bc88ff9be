/*
 * Checks the "seen me" entry of the message tab for a VIP user. Another user records a visit to
 * his profile, and the tab then shows an unread count of 1 and a summary naming the visitor.
 * Opening SeenMeActivity lists the visitor and brings the server's count of new visits back to 0.
 * Its refresh layout then loads more again after a pull refresh.
 */
package com.meldatra.flower.message;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.message.Chats.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.ui.message.MessageFragment;
import com.meldatra.flower.ui.message.seenme.SeenMeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import lib.app.core.http.FlowerDestinyApi;
import lib.app.core.http.FlowerMessageApi;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.FlowerTestUsers;

@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {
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
    public void aVipSeesWhoVisitedHisProfileAndTheVisitsAreThenSeen() throws Exception {
        String me = Chats.newUser("13900007001");
        // He is made a VIP with type 1 before any visit is recorded.
        FlowerTestUsers.setVipType(me, 1);
        // The visit is recorded while signed in as the visitor, before the tab is opened as him.
        Chats.signIn("13900007002");
        FlowerDestinyApi.recordVisit(me).blockingFirst();

        MessageFragment list = Chats.openMessageTab("13900007001");
        await(() -> list.unreadNum.getVisibility() == View.VISIBLE);
        assertEquals("1", list.unreadNum.getText().toString());
        // "用户7002" matches the last four digits of the visitor's phone 13900007002, and the count
        // is 1.
        assertEquals("用户7002 等1人看过你", list.seeMeContent.getText().toString());

        list.seeMeItem.performClick();
        SeenMeActivity seen = follow(SeenMeActivity.class);
        RecyclerView rows = seen.findViewById(R.id.rv_list);
        await(() -> rows.getChildCount() == 1);
        assertEquals("用户7002", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Opening the list must clear the new visits on the server, read back here through the
        // API.
        await(() -> FlowerMessageApi.getVisitInfo().blockingFirst().getData().getTotalNewNum() == 0);

        // past the last page, a pull refresh lets the list load more again
        SmartRefreshLayout refresh = seen.findViewById(R.id.srl_refresh);
        assertTrue(refresh.autoLoadMore());
        // Each step waits for the None state so the next call starts from an idle layout.
        await(() -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoRefresh());
        await(() -> refresh.getState() == RefreshState.None);
        // The last load-more must start again after the refresh.
        assertTrue(refresh.autoLoadMore());
    }
}
