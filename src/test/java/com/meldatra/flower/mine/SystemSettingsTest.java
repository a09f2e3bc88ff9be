/*
 * Covers account security, phone binding, logout and the blacklist, all reached from the mine
 * tab's system settings, against a local backend. Verification codes are read from the backend's
 * record of the last SMS sent to a number through FlowerRoutes.lastSmsCode. The second test signs
 * one number in first so the backend has an account holding it, then signs a different number in
 * and tries to bind the first one. Each test uses its own phone numbers, so the tests do not share
 * accounts on the backend that lives for the whole class.
 */
package com.meldatra.flower.mine;

import static com.meldatra.flower.Flower.await;
import static com.meldatra.flower.Flower.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.meldatra.flower.Flower;
import com.meldatra.flower.R;
import com.meldatra.flower.ui.login.LoginActivity;
import com.meldatra.flower.ui.mine.NewMineFragment;
import com.meldatra.flower.ui.mine.SystemSettingsActivity;
import com.meldatra.flower.ui.mine.setting.AccountSecurityActivity;
import com.meldatra.flower.ui.mine.setting.BindPhoneActivity;
import com.meldatra.flower.ui.mine.setting.BlackListActivity;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.widget.PhoneNumEditText;
import com.meldatra.flower.widget.SystemItemView;
import com.meldatra.flower.widget.VerifyCodeEditText;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.FlowerRoutes;
import backend.FlowerTestUsers;
import lib.app.core.http.FlowerMessageApi;
import lib.app.core.http.FlowerMineApi;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingsTest {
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

    /**
     * Enters the number and asks for a code; the timer becoming visible is the sign the request
     * was handled, and only then does the caller read the code.
     */
    private static void sendCode(BindPhoneActivity bind, String phone) throws InterruptedException {
        ((PhoneNumEditText) bind.findViewById(R.id.et_phone)).setText(phone);
        bind.findViewById(R.id.tv_send_verify_code).performClick();
        await(() -> bind.findViewById(R.id.tv_timer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aUserBindsAnotherPhoneInAccountSecurityThenLogsOutAndSignsInWithIt() throws Exception {
        NewMineFragment mine = Mine.mineTab("13900071001", 1);
        String userId = AccountManager.getUserId();
        mine.getView().findViewById(R.id.miv_mine_contact_system_settings).performClick();
        SystemSettingsActivity settings = follow(SystemSettingsActivity.class);
        settings.accountSecurity.performClick();
        AccountSecurityActivity security = follow(AccountSecurityActivity.class);
        SystemItemView phoneRow = security.findViewById(R.id.phone);
        // The phone row fills asynchronously with the signed-in number.
        await(() -> "13900071001".contentEquals(phoneRow.contentView.getText()));
        // The wx row is expected to show the openid set in this system property; the property is
        // cleared afterwards so it does not leak into later tests.
        System.setProperty("umeng.openid", "wx-13900071001");
        SystemItemView wxRow = security.findViewById(R.id.wx);
        wxRow.performClick();
        await(() -> "wx-13900071001".contentEquals(wxRow.contentView.getText()));
        System.clearProperty("umeng.openid");

        security.findViewById(R.id.phone).performClick();
        BindPhoneActivity bind = follow(BindPhoneActivity.class);
        sendCode(bind, "13900071002");
        VerifyCodeEditText code = bind.findViewById(R.id.et_verify_code);
        // Enters a code certain to differ from the one sent (111111 when the sent code is 000000,
        // otherwise 000000), so the wrong-code view must appear.
        code.setText("000000".equals(FlowerRoutes.lastSmsCode("13900071002")) ? "111111" : "000000");
        bind.findViewById(R.id.tv_sure).performClick();
        await(() -> bind.findViewById(R.id.tv_wrong_code).getVisibility() == View.VISIBLE);
        // Then the real code is entered; the bind screen finishes and the security row shows the
        // new number.
        code.setText(FlowerRoutes.lastSmsCode("13900071002"));
        bind.findViewById(R.id.tv_sure).performClick();
        await(bind::isFinishing);
        await(() -> "13900071002".contentEquals(phoneRow.contentView.getText()));

        // Logging out must drop the session and lead to LoginActivity; signing in with the newly
        // bound phone must land on the same user id as before.
        settings.btnLogout.performClick();
        assertFalse(AccountManager.isLoggedIn());
        follow(LoginActivity.class);
        Flower.signIn("13900071002");
        assertEquals(userId, AccountManager.getUserId());
    }

    @Test
    public void aPhoneBoundToAnotherAccountIsRefused() throws Exception {
        Flower.signIn("13900071003");
        // Clears the local account after the first sign-in so that mineTab signs the second number
        // in.
        AccountManager.reset();
        Mine.mineTab("13900071004", 1);
        // Builds the bind screen directly rather than through the settings rows.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        sendCode(bind, "13900071003");
        ((VerifyCodeEditText) bind.findViewById(R.id.et_verify_code)).setText(FlowerRoutes.lastSmsCode("13900071003"));
        bind.findViewById(R.id.tv_sure).performClick();
        // Binding a number held by another account is expected to be refused with a toast, leaving
        // the screen open and the signed-in user unchanged.
        await(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertEquals(FlowerTestUsers.userId("13900071004"), AccountManager.getUserId());
    }

    @Test
    public void aUserTakesSomeoneOffTheBlacklist() throws Exception {
        NewMineFragment mine = Mine.mineTab("13900071005", 1);
        // Looks up the seeded user by nickname and blocks them through the API before the list is
        // opened, so that user is expected as the first row.
        String blocked = FlowerTestUsers.named("小雨");
        FlowerMessageApi.setBlacklist(blocked, true).blockingFirst();
        mine.getView().findViewById(R.id.miv_mine_contact_system_settings).performClick();
        SystemSettingsActivity settings = follow(SystemSettingsActivity.class);
        settings.blackList.performClick();
        BlackListActivity blacklist = follow(BlackListActivity.class);
        // The list loads asynchronously; waits until the first row has a view holder.
        await(() -> blacklist.rvList.findViewHolderForAdapterPosition(0) != null);
        BlackListActivity.UserHolder row = (BlackListActivity.UserHolder) blacklist.rvList.findViewHolderForAdapterPosition(0);
        assertEquals("小雨", row.tvNickname.getText().toString());

        // Removing the entry is expected to empty the list both on screen and on the backend.
        row.tvRemove.performClick();
        await(() -> blacklist.tvEmpty.getVisibility() == View.VISIBLE);
        assertTrue(FlowerMineApi.getBlacklist().blockingFirst().getData().getBlackUserVoList().isEmpty());
    }
}
