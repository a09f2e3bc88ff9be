/*
 * Opens the mine tab for a man and for a woman against a local backend. It checks the account and
 * wallet views, the refresh after the backend's diamond count is changed directly, and the web
 * pages that clicks open. A click that opens a page is traced by reading the started intents off
 * the application's shadow with openedPage. The page's title is then fetched from the backend's
 * own copy with title. Each test clears earlier started activities before clicking, so openedPage
 * sees only what that click started.
 */
package com.meldatra.flower.mine;

import static com.meldatra.flower.Flower.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.ui.mine.NewMineFragment;
import com.meldatra.flower.util.AccountManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.shared.common.util.NumberFormatUtils;
import backend.BackendServer;
import backend.FlowerTestUsers;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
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
        // Closes the screens after each test so the next sign-in starts from a fresh screen stack.
        Flower.closeScreens();
    }

    /** The web page the last click opened. */
    private static String openedPage() {
        Intent next;
        // Skips started activities that are not ACTION_VIEW, such as screens opened while signing
        // in, until a view intent is found or the queue runs out.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !Intent.ACTION_VIEW.equals(next.getAction()));
        // Null when the queue ran out with no view intent at all.
        return next == null ? null : next.getDataString();
    }

    /** The title of the web page the backend serves at the address. */
    private static String title(String url) throws IOException {
        // Fetches the page over plain HTTP from the backend that served the address, reading the
        // whole body as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Takes the text between the first <title> and the next </title>; 7 is the length of
            // "<title>", so the start index lands just after the opening tag.
            return page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        }
    }

    @Test
    public void aManSeesHisAccountAndWalletWhichAPullRefreshesAndOpensVipAndWalletPages() throws Exception {
        NewMineFragment mine = Mine.mineTab("13900075001", 1);
        String userId = AccountManager.getUserId();
        // The name and id shown must match the backend's test user for the signed-in account.
        assertEquals(FlowerTestUsers.nickname(userId), mine.tvUserName.getText().toString());
        assertTrue(mine.tvUserId.getText().toString().contains(userId));
        assertEquals(View.VISIBLE, mine.clMaleWalletHolder.getVisibility());
        // A man is expected to see the male wallet holder and no chat settings row.
        assertEquals(View.GONE, mine.mivMineChatSettings.getVisibility());

        // The count is changed on the backend only; the tab shows it after onRefresh reloads,
        // which happens asynchronously, hence the await on the formatted text.
        FlowerTestUsers.setDiamonds(userId, 1234);
        mine.onRefresh();
        await(() -> NumberFormatUtils.formatDiamonds(1234).contentEquals(mine.tvMaleDiamondNum.getText()));

        // Drops intents started during sign-in so openedPage finds the one the VIP click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        mine.ivVipHolder.performClick();
        assertEquals("VIP会员", title(openedPage()));
        // Lets the main looper finish handling the VIP click before the wallet holder is clicked.
        ShadowLooper.idleMainLooper();
        mine.getView().findViewById(R.id.fl_wallet_holder).performClick();
        assertEquals("我的钱包", title(openedPage()));
    }

    @Test
    public void aWomanSeesHerIncomeAndOpensItsPage() throws Exception {
        NewMineFragment mine = Mine.mineTab("13900075002", 2);
        assertEquals(View.VISIBLE, mine.clFemaleWalletHolder.getVisibility());
        FlowerTestUsers.setDiamonds(AccountManager.getUserId(), 50);
        mine.onRefresh();
        await(() -> NumberFormatUtils.formatDiamonds(50).contentEquals(mine.tvFemaleDiamondNum.getText()));
        // The expected coin text is formatted from the backend's own count for this user, so the
        // check holds whatever the account was seeded with.
        assertEquals(NumberFormatUtils.formatCoins(FlowerTestUsers.coins(AccountManager.getUserId())),
                mine.tvFemaleCoinNum.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        mine.tvFemaleCoinNum.performClick();
        // Only the address is checked here, for the user-income part; the page title is not
        // fetched.
        assertTrue(openedPage().contains("user-income"));
    }
}
