/*
 * Tests the minor lock through its real activities against a local BackendServer, with a newly
 * registered phone for each test. Setting and closing the lock both go through
 * QycMinorLockSetPwdActivity, told apart by the intent's type extra: 1 confirms a new password
 * given in firstPwd, 2 closes the lock. The local state is read from the minor_lock_start pref,
 * and the tests wait with Accounts.await for the server's answer before checking the flag, the
 * toast or which activity was started.
 */
package com.beltetix.quyouchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.push.activity.QycNotificationHandlerActivity;
import com.beltetix.quyouchat.settings.activity.QycMinorLockSetPwdActivity;
import com.beltetix.quyouchat.settings.activity.QycMinorLockStartActivity;
import com.beltetix.quyouchat.start.activity.QycStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The minor lock: set with a password, opened only with the same password. */
@RunWith(RobolectricTestRunner.class)
public class MinorLockTest {
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        Activity host = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
        assertTrue(Accounts.register(host, "13700000001", "abc123"));
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * A missing pref counts as unlocked.
     */
    private static boolean lockFlag() {
        return (boolean) AppSession.getInstance().getPrefs().get("minor_lock_start", false);
    }

    /**
     * The code is only typed and never confirmed with a button, so the screen is expected to
     * submit as soon as the code is entered.
     */
    private static Activity enter(Intent intent, String code) {
        Activity page = Robolectric.buildActivity(QycMinorLockSetPwdActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.activity_minor_lock_set_pwd_codeLayout)).setText(code);
        return page;
    }

    @Test
    public void aLockOpenedElsewhereLetsTheStartThrough() {
        // this device still has the lock on, the server no longer
        AppSession.getInstance().getPrefs().put("minor_lock_start", true);
        // Clears earlier starts, so the activity peeked next is the one the start screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(QycStartActivity.class).setup();
        assertTrue(Accounts.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(QycMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The start screen follows the server and turns off the stale local flag.
        assertFalse(lockFlag());
    }

    @Test
    public void onlyTheLockPasswordUnlocks() {
        // Type 1 with firstPwd is the confirm step: typing the same code sets the lock.
        Intent lock = new Intent(RuntimeEnvironment.getApplication(), QycMinorLockSetPwdActivity.class)
                .putExtra("type", 1).putExtra("firstPwd", "2468");
        enter(lock, "2468");
        assertTrue(Accounts.await(MinorLockTest::lockFlag));

        // the lock screen's button opens the password screen in close mode
        Activity lockScreen = Robolectric.buildActivity(QycMinorLockStartActivity.class).setup().get();
        lockScreen.findViewById(R.id.ok_btn).performClick();
        Intent close = shadowOf(lockScreen).getNextStartedActivity();
        // Type 2 is close mode; the same intent is reused for both attempts below.
        assertEquals(2, close.getIntExtra("type", 0));

        Activity wrong = enter(close, "1111");
        assertTrue(Accounts.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code leaves the lock on and the screen open for another try.
        assertTrue(lockFlag());
        assertFalse(wrong.isFinishing());

        Activity right = enter(close, "2468");
        assertTrue(Accounts.await(right::isFinishing));
        // The right code clears the flag, closes the screen and goes on to the main activity.
        assertFalse(lockFlag());
        assertEquals(QycMainActivity.class.getName(), shadowOf(right).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushWaitingBehindTheLockOpensAfterTheUserCameBackToTheLockScreen() {
        enter(new Intent(RuntimeEnvironment.getApplication(), QycMinorLockSetPwdActivity.class)
                .putExtra("type", 1).putExtra("firstPwd", "2468"), "2468");
        assertTrue(Accounts.await(MinorLockTest::lockFlag));
        // A push payload of type 4 waits in the lock screen's data extra until the lock is opened.
        Intent locked = new Intent(RuntimeEnvironment.getApplication(), QycMinorLockStartActivity.class)
                .putExtra("data", "{\"title\":\"t\",\"content\":\"c\",\"type\":4,\"data\":{\"target\":\"http://x\"}}");
        ActivityController<QycMinorLockStartActivity> lock = Robolectric.buildActivity(QycMinorLockStartActivity.class, locked).setup();
        lock.get().findViewById(R.id.ok_btn).performClick();
        // the user backs out of the password screen to the lock screen and opens it again
        lock.pause().stop().restart().start().resume();
        // Dropped so that the intent read below is the one from the second click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        lock.get().findViewById(R.id.ok_btn).performClick();

        Activity right = enter(shadowOf(lock.get()).getNextStartedActivity(), "2468");
        assertTrue(Accounts.await(right::isFinishing));
        // The push handler opens instead of the main screen, so the payload outlived the trip back
        // to the lock screen.
        assertEquals(QycNotificationHandlerActivity.class.getName(),
                shadowOf(right).getNextStartedActivity().getComponent().getClassName());
    }
}
