/*
 * Checks the recharge, exchange and coin record screens against a local backend. A new account
 * sees an empty view on each. In the gift test a second account is granted coins and sends a gift
 * to the first, whose session is then restored through the host activity kept from setup. The
 * receiver converts beans on the pay screen's exchange page, and the records show one exchange and
 * two coin entries. The backend is started and the first account signed in before each test, and
 * the backend is stopped after.
 */
package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;
import backend.QuyouchatLiveRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SimpleSmartRefreshLayout;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.pay.activity.QycPayActivity;
import com.beltetix.quyouchat.my.activity.QycAllDetailActivity;
import com.beltetix.quyouchat.pay.activity.QycPayDetailActivity;
import com.beltetix.quyouchat.settings.activity.QycPresentDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The recharge, exchange and coin records: none for a new user; an exchange of beans got from a gift. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        // The activity from the first sign-in is kept so a test can sign that account back in
        // after switching users.
        host = SettingsTest.signedIn("13900000201");
    }

    private Activity host;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Waits for the shared no_content view to show; both record screens used with it have that id.
     */
    private static boolean showsEmpty(Activity screen) {
        return Accounts.await(() -> screen.findViewById(R.id.no_content).getVisibility() == View.VISIBLE);
    }

    @Test
    public void newUserHasNoRechargeOrExchangeRecords() {
        assertTrue(showsEmpty(Robolectric.buildActivity(QycPayDetailActivity.class).setup().get()));
        assertTrue(showsEmpty(Robolectric.buildActivity(QycPresentDetailActivity.class).setup().get()));
    }

    @Test
    public void coinRecordsOfANewUserAreEmpty() {
        QycAllDetailActivity records = Robolectric.buildActivity(QycAllDetailActivity.class).setup().get();
        assertTrue(Accounts.await(() -> {
            View empty = records.findViewById(R.id.emptylayout);
            return empty != null && empty.getVisibility() == View.VISIBLE;
        }));
    }

    @Test
    public void beansFromAGiftAreExchangedForCoinsAndListedInTheRecords() {
        // The receiver's uid is read while the first account is still signed in.
        int receiver = AppSession.getInstance().getUid();
        SettingsTest.signedIn("13900000202");
        // The sender is granted 100 coins through the backend so it can afford the gift.
        QuyouchatLiveRoutes.grantCoins(AppSession.getInstance().getUid(), 100);
        SettingsScreensTest.post("/social/gift/send", "touid", String.valueOf(receiver), "giftId", "2", "giftNum", "1");
        // Signing back in as the receiver makes the pay screen and records belong to the account
        // holding the beans.
        assertTrue(Accounts.login(host, "13900000201", "abc123"));

        QycPayActivity centre = Robolectric.buildActivity(QycPayActivity.class).setup().get();
        ((ViewPager) centre.findViewById(R.id.pay_content_viewpager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ((EditText) centre.findViewById(R.id.pay_convert_edittext)).setText("5");
        centre.findViewById(R.id.pay_convert_btn).performClick();
        TextView coins = centre.findViewById(R.id.pay_my_energy_num);
        // After converting 5 the coin count shown is 50.
        assertTrue(Accounts.await(() -> "50".equals(coins.getText().toString())));

        QycPresentDetailActivity records = Robolectric.buildActivity(QycPresentDetailActivity.class).setup().get();
        ListView list = records.findViewById(R.id.present_detail_list);
        // One exchange record is listed for the single conversion.
        assertTrue(Accounts.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // the coin records: the coins got and the beans spent
        QycAllDetailActivity details = Robolectric.buildActivity(QycAllDetailActivity.class).setup().get();
        assertTrue(Accounts.await(() -> {
            SimpleSmartRefreshLayout all = details.findViewById(R.id.simpleSmartRefreshLayout);
            // Two coin records: the coins got and the beans spent.
            return all != null && all.getRecyclerView().getAdapter().getItemCount() == 2;
        }));
    }
}
