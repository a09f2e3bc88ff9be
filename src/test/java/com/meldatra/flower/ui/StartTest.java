/*
 * Drives the app's start-up from the splash screen, against one backend started for the class, and
 * closes the screens after each test. The tests cover routing when no one is signed in, the main
 * screen's four tabs, and the daily sign dialog appearing only once. They also cover a
 * notification payload opening a profile, a launcher start over a running task, and the update
 * dialog. That last test sets a release on the backend and puts the old one back afterwards, so
 * later tests see it unchanged.
 */
package com.meldatra.flower.ui;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.meldatra.flower.App;
import com.meldatra.flower.Flower;
import com.meldatra.flower.ui.destiny_new.NewDestinyFragment;
import com.meldatra.flower.ui.dynamic.DynamicFragment;
import com.meldatra.flower.ui.login.LoginActivity;
import com.meldatra.flower.ui.message.MessageCenterFragment;
import com.meldatra.flower.ui.mine.NewMineFragment;
import com.meldatra.flower.widget.dialog.NewUserSignDialog;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.FlowerTestUsers;
import core.common.base.widget.dialog.AppUpdateDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Flower.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The tab fragment whose view shows in the holder. */
    private static Fragment shown(MainActivity main) {
        // Checks the tabs in this fixed order and returns the first whose view is shown, or null
        // if none is, for example before any tab view exists.
        Fragment[] tabs = {main.destinyFragment, main.dynamicFragment, main.messageCenterFragment, main.mineFragment};
        for (Fragment f : tabs) {
            if (f != null && f.getView() != null && f.getView().isShown()) {
                return f;
            }
        }
        return null;
    }

    @After
    public void closeScreens() throws InterruptedException {
        Flower.closeScreens();
    }

    @Test
    public void loggedOutTheStartReachesTheLoginScreen() {
        // With no one signed in, the splash still opens MainActivity. That activity must finish at
        // once and lead to the login screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        MainActivity main = follow(MainActivity.class);
        assertTrue(main.isFinishing());
        follow(LoginActivity.class);
    }

    @Test
    public void signingInWithTheSmsCodeOpensTheMainScreenWithItsFourTabs() throws Exception {
        Flower.signIn("13900003333");
        MainActivity main = follow(MainActivity.class);
        assertTrue(shown(main) instanceof NewDestinyFragment);
        Class<?>[] tabs = {NewDestinyFragment.class, DynamicFragment.class, MessageCenterFragment.class, NewMineFragment.class};
        // Counts down from the last tab to 0. Tab 0 shows first, so the order 3, 2, 1, 0 makes
        // every selection a real switch, whereas starting with 0 would reselect the tab already
        // shown.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.bbBar.selectItem(i);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertTrue(tabs[i].isInstance(shown(main)));
        }
    }

    @Test
    public void aMansFirstStartOfTheDaySignsHimInOnce() throws Exception {
        Flower.signIn("13900004444");
        follow(MainActivity.class);
        // The sign dialog comes up during MainActivity's start-up. Dismissing it must leave one
        // signed day in the cached daily task.
        await(() -> ShadowDialog.getLatestDialog() instanceof NewUserSignDialog);
        Dialog sign = ShadowDialog.getLatestDialog();
        sign.dismiss();
        assertEquals(1, App.getCache().getSignDailyTask().getSignedDays());

        // Reset, so that getLatestDialog returns null unless the second MainActivity shows a new
        // dialog.
        ShadowDialog.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the new activity's startupStep passes 2, no dialog may exist, so a second start
        // does not sign the user again.
        await(() -> again.startupStep > 2);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNotificationOfAProfileVisitOpensTheVisitorsProfile() throws Exception {
        Flower.signIn("13900005555");
        // Clears the activities queued by the sign-in, so getNextStartedActivity below returns the
        // one the splash starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The intent carries one IMMessage, in an ArrayList under the NOTIFY_CONTENT extra, whose
        // push payload holds action "profile" and user 100001.
        IMMessage message = MessageBuilder.createTextMessage("100001", SessionTypeEnum.P2P, "hi");
        Map<String, Object> payload = new HashMap<>();
        payload.put("action", "profile");
        payload.put("user", "100001");
        message.setPushPayload(payload);
        ArrayList<IMMessage> content = new ArrayList<>(Collections.singletonList(message));
        Intent notified = new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", content);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, notified).setup();
        // The splash must finish at once and start UserMainPageActivity, named here by its
        // class-name string, with the same id under user_id.
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.meldatra.flower.ui.mine.UserMainPageActivity", next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra("user_id"));
    }

    @Test
    public void aSecondLauncherStartOverARunningTaskOnlyCloses() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch);
        // Set before setup, so the splash sees itself as not the task root from onCreate on. It
        // must then finish and start nothing, even after 1.5 s of idling.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theUpdateDialogShowsWhenTheBackendHoldsANewerVersion() throws Exception {
        // release sets 1.1.0 on the backend and returns the previous value. The finally block
        // restores that value even when the await fails.
        String current = FlowerTestUsers.release("1.1.0");
        try {
            Flower.signIn("13900006666");
            follow(MainActivity.class);
            await(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            FlowerTestUsers.release(current);
        }
        // Runs only after the await succeeded and the release was restored; a failed await throws
        // before reaching this line.
        ShadowDialog.getLatestDialog().dismiss();
    }
}
