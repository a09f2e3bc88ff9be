/*
 * Drives LoginActivity's fields and buttons against one backend started for the class, reading the
 * SMS codes the backend recorded through FlowerRoutes.lastSmsCode. The tests cover a wrong code, a
 * login without consent, the phone field's handling of a typed space, and a WeChat sign-up
 * followed by a sign-in to the same account.
 */
package com.meldatra.flower.ui.login;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.enterPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.util.AccountManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.FlowerRoutes;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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
        Flower.closeScreens();
    }

    @Test
    public void aWrongCodeShowsTheWrongCodeLine() throws Exception {
        LoginActivity login = enterPhone("13800002222");
        String code = FlowerRoutes.lastSmsCode("13800002222");
        // Picks a code sure to differ from the one sent: 000000, unless that was the sent code, in
        // which case 111111. The ivSelected click gives consent, which the next test leaves out.
        login.etVerifyCode.setText(code.equals("000000") ? "111111" : "000000");
        login.ivSelected.performClick();
        login.tvLogin.performClick();
        await(() -> login.tvWrongCode.getVisibility() == View.VISIBLE);
        assertFalse(AccountManager.isLoggedIn());
    }

    @Test
    public void withoutConsentNoCodeIsChecked() throws Exception {
        LoginActivity login = enterPhone("13800004444");
        login.etVerifyCode.setText(FlowerRoutes.lastSmsCode("13800004444"));
        login.tvLogin.performClick();
        // Runs the posted work so the toast exists before it is read. The wrong-code line staying
        // GONE shows that no code was checked.
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_agree_policy_first),
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.tvWrongCode.getVisibility());
        assertFalse(AccountManager.isLoggedIn());
    }

    @Test
    public void aSpaceTypedIntoThePhoneNumberIsDropped() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits, then a space, then an eleventh digit: the field must hold 13800005555 and
        // count it as complete.
        login.etPhone.setText("1380000555");
        login.etPhone.append(" ");
        login.etPhone.append("5");
        assertEquals("13800005555", login.etPhone.getPhoneText());
        assertTrue(login.etPhone.isComplete());
    }

    @Test
    public void weChatSignsANewUserUpAndAKnownOneInToTheSameAccount() throws Exception {
        // nanoTime gives a new value on each run, so the first sign-in must create an account. The
        // finally block clears the property for other tests.
        System.setProperty("umeng.openid", "wx-user-" + System.nanoTime());
        try {
            String created = weChatSignIn();
            assertTrue(AccountManager.getUserAccount().firstLogin);
            AccountManager.logout();
            // After logout, the same property value must lead to the account made above, this time
            // without firstLogin.
            assertEquals(created, weChatSignIn());
            assertFalse(AccountManager.getUserAccount().firstLogin);
        } finally {
            System.clearProperty("umeng.openid");
        }
    }

    private static String weChatSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Gives consent first, then taps the WeChat button. The login screen must be finishing
        // once AccountManager reports a signed-in user.
        login.ivSelected.performClick();
        login.findViewById(R.id.iv_login_wx).performClick();
        await(AccountManager::isLoggedIn);
        assertTrue(login.isFinishing());
        return AccountManager.getUserId();
    }
}
