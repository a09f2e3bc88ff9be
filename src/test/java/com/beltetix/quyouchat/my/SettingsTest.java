/*
 * Covers settings screens that save a choice or check an invite code for a signed-in user, each
 * test running against a BackendServer started before it and stopped after it. signedIn is also
 * used by the other settings test classes: it registers the phone with password abc123 on a login
 * activity, signs it in, and returns that activity. Each test taps a switch, picker or button and
 * then waits for the matching AppSession pref or toast, because the server's answer arrives
 * asynchronously.
 */
package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.my.activity.QycConversationActivity;
import com.beltetix.quyouchat.my.activity.QycPreventActivity;
import com.beltetix.quyouchat.settings.activity.QycInvitationFridensAcitivity;
import com.beltetix.quyouchat.settings.activity.QycPnSettingsActivity;
import com.beltetix.quyouchat.settings.activity.QycVerifyActivity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings screens as a signed-in user uses them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Replaced before each test and stopped after it.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // Set before any activity in the test is built.
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Asserts that both register and login report true, failing the test otherwise, and returns
     * the login activity as a host for later Accounts calls.
     */
    static Activity signedIn(String phone) {
        Activity host = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
        assertTrue(Accounts.register(host, phone, "abc123"));
        assertTrue(Accounts.login(host, phone, "abc123"));
        return host;
    }

    private static boolean toastIs(String text) {
        // Waits for the latest toast to equal the text exactly.
        return Accounts.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pushSwitchIsSavedWhenTheServerTakesIt() {
        signedIn("13900000001");
        QycPnSettingsActivity screen = Robolectric.buildActivity(QycPnSettingsActivity.class).setup().get();
        // The switch is the right-hand image inside the stranger row. The pref must become true
        // once the change is saved.
        screen.findViewById(R.id.settings_stranger).findViewById(R.id.my_item_right_img).performClick();
        assertTrue(Accounts.await(() -> (Boolean) AppSession.getInstance().getPrefs().get("setting_stranger", false)));
    }

    @Test
    public void nightQuietHoursOfTheAntiHarassmentSettingsAreSaved() {
        signedIn("13900000006");
        QycConversationActivity screen = Robolectric.buildActivity(QycConversationActivity.class).setup().get();
        // The night quiet-hours switch is saved into setting_imdnd_night.
        screen.findViewById(R.id.settings_night).findViewById(R.id.my_item_right_img).performClick();
        assertTrue(Accounts.await(() -> (Boolean) AppSession.getInstance().getPrefs().get("setting_imdnd_night", false)));
    }

    @Test
    public void strangerFilterPickerSavesTheChosenOption() {
        signedIn("13900000002");
        QycPreventActivity screen = Robolectric.buildActivity(QycPreventActivity.class).setup().get();
        // The filter switch is turned on first, and the test waits for setting_prevent before
        // opening the picker.
        screen.findViewById(R.id.settings_prevent).findViewById(R.id.my_item_right_img).performClick();
        assertTrue(Accounts.await(() -> (Boolean) AppSession.getInstance().getPrefs().get("setting_prevent", false)));
        screen.findViewById(R.id.settings_prevent_sex).performClick();
        com.beltetix.quyouchat.base.ui.view.PickerScrollView picker = screen.findViewById(R.id.picker_content);
        // Selects index 2. The saved setting_imdnd_sex below is that same index, 2.
        picker.setSelected(2);
        screen.findViewById(R.id.picker_ok).performClick();
        assertTrue(Accounts.await(() -> (Integer) AppSession.getInstance().getPrefs().get("setting_imdnd_sex", 0) == 2));
    }

    @Test
    public void inviteCodeBindsOneOtherExistingUserOnce() {
        signedIn("13900000003");
        // Takes the first user's uid, which serves as that user's invite code, before the second
        // sign-in.
        int inviter = AppSession.getInstance().getUid();
        signedIn("13900000004");
        QycInvitationFridensAcitivity screen = Robolectric.buildActivity(QycInvitationFridensAcitivity.class).setup().get();
        EditText input = screen.findViewById(R.id.input);

        // Four attempts in order: a code no user has, the user's own uid, the first user's uid,
        // and then the same code again. Each attempt expects its own toast: not found, cannot use
        // your own, success, and already filled.
        input.setText("999");
        screen.findViewById(R.id.incitation_btn).performClick();
        assertTrue(toastIs("邀请码不存在"));
        input.setText(String.valueOf(AppSession.getInstance().getUid()));
        screen.findViewById(R.id.incitation_btn).performClick();
        assertTrue(toastIs("不能填写自己的邀请码"));
        input.setText(String.valueOf(inviter));
        screen.findViewById(R.id.incitation_btn).performClick();
        assertTrue(toastIs("填写成功"));
        screen.findViewById(R.id.incitation_btn).performClick();
        assertTrue(toastIs("已填写过邀请码"));
    }

    @Test
    public void verificationCentreShowsWhatIsNotVerifiedAndTheTaskReminder() {
        signedIn("13900000005");
        QycVerifyActivity screen = Robolectric.buildActivity(QycVerifyActivity.class).setup().get();
        TextView tips = screen.findViewById(R.id.activity_verify_realname).findViewById(R.id.my_item_tips);
        // The real-name row's tip must read as not verified.
        assertTrue(Accounts.await(() -> "未认证".equals(tips.getText().toString())));
        // the task list loaded meanwhile: back on the screen, the red-bag reminder shows
        QycVerifyActivity again = Robolectric.buildActivity(QycVerifyActivity.class).setup().get();
        // Checked without waiting; the existing comment above explains why the data is already
        // there.
        assertTrue(again.findViewById(R.id.activity_verify_appface_redbagtips).getVisibility() == android.view.View.VISIBLE);
    }
}
