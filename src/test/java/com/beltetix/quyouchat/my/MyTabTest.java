/*
 * Robolectric tests of the my tab, each run against a BackendServer started and stopped around the
 * test. Each test signs in its own account and may seed server-side state, such as coins or a
 * medal, before anything loads. It then runs the start screen so the init config is loaded, since
 * the tab's last menu row and the main screen depend on it. After that it opens the main screen on
 * the my tab. Entries are reached by their position in the tab's RecyclerView: child 1 holds the
 * shortcuts and child 2 the menu rows. Each click is checked through the intent it starts.
 */
package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.QuyouchatHomeRoutes;
import backend.QuyouchatLiveRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.my.activity.QycMedalActivity;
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
        // Each test signs in its own account here rather than in setup, so the coins or medal
        // seeded below belong to that account.
        SettingsTest.signedIn("13900000021");
        // The 30 coins are granted before any screen loads, so the wallet shows them on its first
        // fetch.
        QuyouchatLiveRoutes.grantCoins(AppSession.getInstance().getUid(), 30);
        Robolectric.buildActivity(QycStartActivity.class).setup();
        assertTrue(Accounts.await(() -> AppConfig.getInstance().getInitCfg() != null));
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        main.findViewById(R.id.home_bottom_my).performClick();
        // The coin view does not exist until the tab's content is inflated, so it is checked for
        // null before its text is read.
        assertTrue(Accounts.await(() -> main.findViewById(R.id.my_tab_coin) != null
                && "30".equals(((TextView) main.findViewById(R.id.my_tab_coin)).getText().toString())));

        // Child 1 is the shortcut row; its fourth child opens the noble purchase screen.
        RecyclerView list = main.findViewById(R.id.my_tab_list);
        ((ViewGroup) list.getChildAt(1)).getChildAt(3).performClick();
        assertEquals(QycNoblePayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Child 2 holds the menu rows, and the last of them comes from the init config and opens a
        // web page.
        ViewGroup rows = (ViewGroup) list.getChildAt(2);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertTrue(page.getComponent().getClassName().endsWith("QycNewH5WebViewActivity"));
        // The page URL is passed in the hall_master_data extra.
        assertTrue(page.getStringExtra("hall_master_data").endsWith("/event/jump/mylevel"));
    }

    /** The my tab of the signed-in user, from the start. */
    static QycMainActivity myTab() {
        // Loads the init config through the start screen and waits for it, then opens the main
        // screen, so callers get a tab built with the server's entries.
        Robolectric.buildActivity(QycStartActivity.class).setup();
        assertTrue(Accounts.await(() -> AppConfig.getInstance().getInitCfg() != null));
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        main.findViewById(R.id.home_bottom_my).performClick();
        // More than two children guarantees that the shortcut row (child 1) and the menu rows
        // (child 2) exist for the callers.
        assertTrue(Accounts.await(() -> main.findViewById(R.id.my_tab_list) != null
                && ((RecyclerView) main.findViewById(R.id.my_tab_list)).getChildCount() > 2));
        return main;
    }

    @Test
    public void medalsTheUserHoldsAreListed() {
        SettingsTest.signedIn("13900000022");
        // The medal is awarded on the server before the tab loads, so the medal screen's first
        // fetch includes it.
        QuyouchatHomeRoutes.awardMedal(AppSession.getInstance().getUid(), 2001, "新人之星", "注册满7天");
        QycMainActivity main = myTab();
        java.util.ArrayList<android.view.View> row = new java.util.ArrayList<>();
        // The row is found by its label and clicked through its parent, the clickable row around
        // the label.
        main.findViewById(R.id.my_tab_list).findViewsWithText(row, "我的勋章", android.view.View.FIND_VIEWS_WITH_TEXT);
        ((android.view.View) row.get(0).getParent()).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(QycMedalActivity.class.getName(), open.getComponent().getClassName());

        QycMedalActivity medals = Robolectric.buildActivity(QycMedalActivity.class, open).setup().get();
        android.widget.ListView list = medals.findViewById(R.id.activity_medal_list);
        // Exactly one item, the medal awarded above.
        assertTrue(Accounts.await(() -> list.getChildCount() == 1));
        assertEquals("新人之星", ((TextView) list.getChildAt(0).findViewById(R.id.medal_item_title)).getText().toString());
        // The empty view is hidden once there is at least one medal.
        assertEquals(android.view.View.GONE, medals.findViewById(R.id.activity_medal_empty).getVisibility());
    }

    @Test
    public void aNoblePlanOpenedWithoutALevelIsOrderedAndStaysUnpaid() {
        SettingsTest.signedIn("13900000023");
        QycMainActivity main = myTab();
        RecyclerView list = main.findViewById(R.id.my_tab_list);
        ((ViewGroup) list.getChildAt(1)).getChildAt(3).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        QycNoblePayActivity sheet = Robolectric.buildActivity(QycNoblePayActivity.class, open).setup().get();
        TextView month = sheet.findViewById(R.id.noble_pay_user_month_first);
        assertTrue(Accounts.await(() -> "首开30元".equals(month.getText().toString())));
        // Choosing the Alipay option and paying ends with the "支付未完成" toast, because no payment
        // completes here.
        sheet.findViewById(R.id.noble_pay_ali_layout).performClick();
        sheet.findViewById(R.id.noble_pay_btn).performClick();
        assertTrue(Accounts.await(() -> "支付未完成".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }
}
