/*
 * Signs a new account in against a fresh local backend, opens both ranking screens, and waits
 * until each shows its empty view, as no gifts have been sent.
 */
package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertTrue;

import android.view.View;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.my.activity.QycNewRankingListActivity;
import com.beltetix.quyouchat.my.activity.QycRankLastHourActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rank lists while no gift has been given: the boards are empty. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        SettingsTest.signedIn("13900000801");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void boardsWithoutGiftsShowNobody() {
        QycNewRankingListActivity ranking = Robolectric.buildActivity(QycNewRankingListActivity.class).setup().get();
        // The view is checked for null before its visibility is read, since findViewById can
        // return null.
        assertTrue(Accounts.await(() -> {
            View empty = ranking.findViewById(R.id.ranking_empty);
            return empty != null && empty.getVisibility() == View.VISIBLE;
        }));
        QycRankLastHourActivity lastHour = Robolectric.buildActivity(QycRankLastHourActivity.class).setup().get();
        // The last-hour board has its own empty view id.
        assertTrue(Accounts.await(() -> lastHour.findViewById(R.id.rank_hour_empty).getVisibility() == View.VISIBLE));
    }
}
