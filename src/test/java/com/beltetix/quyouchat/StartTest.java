/*
 * Drives the app's start screen under Robolectric against a local backend that each test starts on
 * a free port, with its URL published in the "backend.url" system property before any screen is
 * built. startNext clears the recorded screen starts, builds QycStartActivity, waits until it
 * starts something and returns that screen's class name. signedIn registers and logs in a phone
 * number first, so the start screen finds a session. adShown builds on signedIn to reach the point
 * where the backend's splash ad is on screen, and the skip, tap and timer tests each begin from
 * there.
 */
package com.beltetix.quyouchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.live.activity.QycNewH5WebViewActivity;
import com.beltetix.quyouchat.mainpage.cache.UserCacheManager;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.settings.activity.QycMinorLockSetPwdActivity;
import com.beltetix.quyouchat.settings.activity.QycMinorLockStartActivity;
import com.beltetix.quyouchat.start.activity.QycStartActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start as a user starts the app: signed out, signed in, the splash ad, and with the minor lock on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server pick any free port; the property is set before any activity is
        // built, so every screen in the test talks to this server.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Launches the start screen and returns the class of the screen it goes on to. */
    private String startNext() {
        // Clearing first means the start recorded when signing in restarts the app is not mistaken
        // for this launch's result.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(QycStartActivity.class).setup();
        // The start screen may only move on after a backend call or a delay, so this polls; the
        // result is not checked, and if nothing was started the next line fails on a null intent.
        Accounts.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, unlike the peek above, so the
        // next call sees only later starts.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Registers and then logs in with the same fixed password, and fails the test at once if
     * either step is refused; the login screen only serves as the host for both calls.
     */
    private Activity signedIn(String phone) {
        Activity host = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
        assertTrue(Accounts.register(host, phone, "abc123"));
        assertTrue(Accounts.login(host, phone, "abc123"));
        return host;
    }

    @Test
    public void signedOutStartOpensTheLoginEntry() {
        assertEquals(QycLoginActivity.class.getName(), startNext());
    }

    @Test
    public void signedInStartOpensTheMainScreenWhoseTabsSwitch() {
        signedIn("13800000001");
        assertEquals(QycMainActivity.class.getName(), startNext());

        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.vp_tab_widget);
        // The pager opens on page 1; the live tab moves it to page 0 and the my tab to page 5, so
        // page indexes do not follow the order of the bottom tabs.
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.home_bottom_live).performClick();
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.home_bottom_my).performClick();
        assertEquals(5, pager.getCurrentItem());
    }

    /** Starts signed in and waits for the backend's ad to replace the start image and offer to skip. */
    private QycStartActivity adShown(String phone) {
        signedIn(phone);
        shadowOf(app).clearNextStartedActivities();
        QycStartActivity start = Robolectric.buildActivity(QycStartActivity.class).setup().get();
        // The skip button only appears once the ad has loaded, so its visibility marks the moment
        // the ad is up.
        assertTrue(Accounts.await(() -> start.findViewById(R.id.jump_start).getVisibility() == View.VISIBLE));
        Drawable shown = ((ImageView) start.findViewById(R.id.startimg)).getDrawable();
        // Two drawables loaded from one resource are different objects but share a constant state,
        // so comparing constant states shows the image is no longer the launcher icon.
        assertNotSame(start.getDrawable(R.mipmap.ic_launcher).getConstantState(), shown.getConstantState());
        return start;
    }

    @Test
    public void theSplashAdIsSkippedToTheMainScreen() {
        QycStartActivity start = adShown("13800000003");
        start.findViewById(R.id.jump_start).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(QycMainActivity.class.getName(), main.getComponent().getClassName());
        // A skip carries no jump_key, while a tap on the ad carries "h5", which is how the main
        // screen tells the two apart.
        assertNull(main.getStringExtra("jump_key"));
        // the ad's timer no longer goes on
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void skippingAndThenTappingTheAdOpensTheMainScreenOnce() {
        QycStartActivity start = adShown("13800000006");
        start.findViewById(R.id.jump_start).performClick();
        // A tap after the skip must not start a second main screen, so the queue holds exactly one
        // start.
        start.findViewById(R.id.startimg).performClick();
        assertEquals(QycMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aTapOnTheSplashAdOpensItsTarget() {
        QycStartActivity start = adShown("13800000004");
        start.findViewById(R.id.startimg).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("h5", main.getStringExtra("jump_key"));
        // Built with the tap's intent, the main screen reads jump_key and opens the web page,
        // passing the backend's URL plus "event/royal" in "hall_master_data".
        Robolectric.buildActivity(QycMainActivity.class, main).setup();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(QycNewH5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.url() + "event/royal", page.getStringExtra("hall_master_data"));
    }

    @Test
    public void theServersPopupsShowOnTheLiveAndMyTabs() {
        signedIn("13800000005");
        // a new run: each popup is due once
        UserCacheManager.getInstance().setShouldFetchSignedCfg(true);
        UserCacheManager.getInstance().setShouldShowDailyGuide(true);
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        for (int tab : new int[]{R.id.home_bottom_live, R.id.home_bottom_my}) {
            // Resetting makes getLatestDialog report only a dialog raised by this tab's click.
            ShadowDialog.reset();
            main.findViewById(tab).performClick();
            assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Dismissing clears the screen so the next tab's dialog is the one found.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void minorLockOnStartOpensTheLockScreen() {
        signedIn("13800000002");
        // the user turns the lock on: the password screen's confirm step with the first entry given
        Intent confirm = new Intent(app, QycMinorLockSetPwdActivity.class).putExtra("type", 1).putExtra("firstPwd", "1234");
        QycMinorLockSetPwdActivity setPwd = Robolectric.buildActivity(QycMinorLockSetPwdActivity.class, confirm).setup().get();
        ((android.widget.EditText) setPwd.findViewById(R.id.activity_minor_lock_set_pwd_codeLayout)).setText("1234");
        // Saving the setting may not be immediate, so this polls the "minor_lock_start" preference
        // until it is true.
        assertTrue(Accounts.await(() -> (boolean) com.beltetix.quyouchat.core.session.AppSession.getInstance()
                .getPrefs().get("minor_lock_start", false)));

        assertEquals(QycMinorLockStartActivity.class.getName(), startNext());
    }
}
