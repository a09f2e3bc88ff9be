package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.QuyouchatLiveRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.noble.activity.QycNoblePayActivity;
import com.beltetix.quyouchat.start.activity.QycStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The my tab's list from the start: wallet, shortcuts, menu rows and the init config's entries. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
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
    public void listShowsTheWalletAndOpensShortcutsAndTheServersEntries() {
        SettingsTest.signedIn("13900000021");
        QuyouchatLiveRoutes.grantCoins(AppSession.getInstance().getUid(), 30);
        Robolectric.buildActivity(QycStartActivity.class).setup();
        assertTrue(Accounts.await(() -> AppConfig.getInstance().getInitCfg() != null));
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        main.findViewById(R.id.home_bottom_my).performClick();
        assertTrue(Accounts.await(() -> main.findViewById(R.id.my_tab_coin) != null
                && "30".equals(((TextView) main.findViewById(R.id.my_tab_coin)).getText().toString())));

        RecyclerView list = main.findViewById(R.id.my_tab_list);
        ((ViewGroup) list.getChildAt(1)).getChildAt(3).performClick();
        assertEquals(QycNoblePayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ViewGroup rows = (ViewGroup) list.getChildAt(2);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertTrue(page.getComponent().getClassName().endsWith("QycNewH5WebViewActivity"));
        assertTrue(page.getStringExtra("hall_master_data").endsWith("/event/jump/mylevel"));
    }
}
