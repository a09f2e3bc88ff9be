package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.my.activity.QycAllDetailActivity;
import com.beltetix.quyouchat.pay.activity.QycPayDetailActivity;
import com.beltetix.quyouchat.settings.activity.QycPresentDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recharge and exchange records of a new user: nothing recharged or exchanged yet. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        SettingsTest.signedIn("13900000201");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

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
}
