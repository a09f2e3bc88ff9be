/*
 * Runs account flows through the app's own code against a local BackendServer under Robolectric: a
 * wrong password is refused with its toast and leaves the session signed out, and a second
 * registration of the same phone is refused with its toast.
 */
package com.beltetix.quyouchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendServer;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in rules: the password must match, a phone registers once. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private BackendServer backend;
    private Activity host;

    @Before
    public void start() throws Exception {
        // Each test gets a new backend, and backend.url is set to its address before the login
        // activity is built.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        // Only serves as the Activity that Accounts' page hands to AppConfig.
        host = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void wrongPasswordIsRefused() {
        assertTrue(Accounts.register(host, "13900000001", "right1"));
        // Cleared so that the sign-in attempt below starts signed out.
        AppSession.getInstance().clear();

        assertFalse(Accounts.login(host, "13900000001", "wrong1"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSession.getInstance().isLoggedIn());

        // The right password still signs in after the refusal.
        assertTrue(Accounts.login(host, "13900000001", "right1"));
        assertTrue(AppSession.getInstance().isLoggedIn());
    }

    @Test
    public void aPhoneRegistersOnce() {
        assertTrue(Accounts.register(host, "13900000002", "first1"));
        // The second password plays no part; the phone alone is refused.
        assertFalse(Accounts.register(host, "13900000002", "second1"));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }
}
