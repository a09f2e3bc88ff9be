/*
 * Robolectric tests of a signed-in user's account screens, each starting its own backend and
 * registering account 13600000001 with password abc123 through a login activity kept as the host.
 * The host also serves as the context for later Accounts.login calls that check which credentials
 * the server now accepts. The started-activity queue is cleared after registering, so the next()
 * helper only sees intents the test itself causes. The package-level helpers type and next are
 * also used by LoginFlowTest.
 */
package com.beltetix.quyouchat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.QuyouchatRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.home.activity.QycMainActivity;
import com.beltetix.quyouchat.login.activity.QycBindPhoneActivity;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.login.activity.QycUpdatePasswordActivity;
import com.beltetix.quyouchat.settings.activity.QycCommonSettingsActivity;
import com.beltetix.quyouchat.settings.activity.QycMinorLockActivity;
import com.beltetix.quyouchat.settings.activity.QycMinorLockSetPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A signed-in user's account screens: bind a phone, change the password, turn on the minor lock. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private BackendServer backend;
    /**
     * Login activity kept for the whole test as the context for Accounts.register and
     * Accounts.login.
     */
    private Activity host;

    @Before
    public void start() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        host = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
        assertTrue(Accounts.register(host, "13600000001", "abc123"));
        // The started-activity queue belongs to the application, so intents left by registering
        // are dropped here before next() reads from it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Sets the text of the EditText with the given id on the screen.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Takes the next started intent from the queue, asserts it targets the expected class, and
     * builds that activity from the intent, so extras the previous screen put in it reach the new
     * one.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aUserWithoutAPhoneBindsOneFromTheMyTab() {
        // A bind state of 0 marks the session as having no bound phone, which is what makes the My
        // tab ask to bind one.
        AppSession.getInstance().updateBindState(0);
        QycMainActivity main = Robolectric.buildActivity(QycMainActivity.class).setup().get();
        main.findViewById(R.id.home_bottom_my).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's button, so the bind screen's
        // start is queued before next() reads it.
        shadowOf(Looper.getMainLooper()).idle();

        QycBindPhoneActivity bind = next(main, QycBindPhoneActivity.class);
        type(bind, R.id.bind_phone, "13600000009");
        bind.findViewById(R.id.bind_verification_code_tips).performClick();
        // The send-code request is asynchronous; the test waits until the backend has a code
        // recorded for the number before reading it.
        assertTrue(Accounts.await(() -> QuyouchatRoutes.smsCode("13600000009") != null));
        type(bind, R.id.bind_verification_code, QuyouchatRoutes.smsCode("13600000009"));
        type(bind, R.id.bind_pwd, "new456");
        bind.findViewById(R.id.bind_btn).performClick();
        assertTrue(Accounts.await(bind::isFinishing));
        // After binding, the session's user info reports a bound phone, as 1.
        assertEquals(1, AppSession.getUserInfo().getBind_phone());

        AppSession.getInstance().clear();
        // The test expects binding to replace the sign-in details: the old phone and password fail
        // and the bound phone with the password set while binding succeeds.
        assertFalse(Accounts.login(host, "13600000001", "abc123"));
        assertTrue(Accounts.login(host, "13600000009", "new456"));
    }

    @Test
    public void aWrongCodeDoesNotBind() {
        QycBindPhoneActivity bind = Robolectric.buildActivity(QycBindPhoneActivity.class).setup().get();
        type(bind, R.id.bind_phone, "13600000008");
        // No code was requested for this number, and "000000" is expected to be rejected with the
        // wrong-code toast.
        type(bind, R.id.bind_verification_code, "000000");
        type(bind, R.id.bind_pwd, "new456");
        bind.findViewById(R.id.bind_btn).performClick();
        assertTrue(Accounts.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(bind.isFinishing());
    }

    /** The dialog the update-password screen shows the server's answer in. */
    private static Dialog answer() {
        // Waits until the latest dialog is a ConfirmDialog, the kind the update-password screen
        // uses, then returns that dialog.
        assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aChangedPasswordSignsOutAndIsTheOneThatSignsIn() {
        QycUpdatePasswordActivity screen = Robolectric.buildActivity(QycUpdatePasswordActivity.class).setup().get();
        type(screen, R.id.update_pwd_old, "abc123");
        type(screen, R.id.update_pwd_new, "xyz789");
        type(screen, R.id.update_pwd_new_two, "xyz789");
        screen.findViewById(R.id.update_pwd_btn).performClick();
        Dialog done = answer();
        assertEquals("密码修改成功，请重新登录", ((TextView) done.findViewById(R.id.dialog_confirm_message)).getText().toString());
        // Confirming the success dialog signs the user out and opens the login screen.
        done.findViewById(R.id.dialog_confirm_right).performClick();
        assertFalse(AppSession.getInstance().isLoggedIn());
        assertEquals(QycLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        assertFalse(Accounts.login(host, "13600000001", "abc123"));
        assertTrue(Accounts.login(host, "13600000001", "xyz789"));
    }

    @Test
    public void theOldPasswordMustBeRight() {
        QycUpdatePasswordActivity screen = Robolectric.buildActivity(QycUpdatePasswordActivity.class).setup().get();
        type(screen, R.id.update_pwd_old, "wrong1");
        type(screen, R.id.update_pwd_new, "xyz789");
        type(screen, R.id.update_pwd_new_two, "xyz789");
        screen.findViewById(R.id.update_pwd_btn).performClick();
        assertEquals("旧密码错误", ((TextView) answer().findViewById(R.id.dialog_confirm_message)).getText().toString());
        // A rejected change leaves the session signed in.
        assertTrue(AppSession.getInstance().isLoggedIn());
    }

    @Test
    public void aPhoneUserChangesThePasswordFromTheCommonSettings() {
        QycCommonSettingsActivity common = Robolectric.buildActivity(QycCommonSettingsActivity.class).setup().get();
        // The change-password row is shown for an account registered with a phone; LoginFlowTest
        // checks it is hidden for a WeChat account with no phone.
        assertEquals(View.VISIBLE, common.findViewById(R.id.settings_modify_password_layout).getVisibility());
        common.findViewById(R.id.settings_modify_password).performClick();
        next(common, QycUpdatePasswordActivity.class);
    }

    @Test
    public void theMinorLockIsTurnedOnFromItsIntro() {
        QycMinorLockActivity intro = Robolectric.buildActivity(QycMinorLockActivity.class).setup().get();
        intro.findViewById(R.id.ok_btn).performClick();
        // The set-password screen is opened twice: once to enter the lock code and once to confirm
        // it.
        QycMinorLockSetPwdActivity first = next(intro, QycMinorLockSetPwdActivity.class);
        // Typing the four digits into the code layout is enough to move on; no button is pressed.
        type(first, R.id.activity_minor_lock_set_pwd_codeLayout, "1357");
        QycMinorLockSetPwdActivity confirm = next(first, QycMinorLockSetPwdActivity.class);
        type(confirm, R.id.activity_minor_lock_set_pwd_codeLayout, "1357");
        // The lock is on once the minor_lock_start preference is true; the default false is used
        // while the key is absent.
        assertTrue(Accounts.await(() -> (boolean) AppSession.getInstance().getPrefs().get("minor_lock_start", false)));
    }
}
