package com.meldatra.flower.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.meldatra.flower.util.AccountManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.FlowerRoutes;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private static LoginActivity enterPhoneAndCode(String phone) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etPhone.setText(phone);
        login.tvSendVerifyCode.performClick();
        await(() -> login.tvTimer.getVisibility() == View.VISIBLE);
        return login;
    }

    @Test
    public void theSmsCodeSignsInAndOpensTheMainScreen() throws Exception {
        String phone = "13800001111";
        LoginActivity login = enterPhoneAndCode(phone);
        String code = FlowerRoutes.lastSmsCode(phone);
        assertNotNull(code);
        login.etVerifyCode.setText(code);
        login.ivSelected.performClick();
        login.tvLogin.performClick();
        await(AccountManager::isLoggedIn);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.meldatra.flower.ui.MainActivity", next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheWrongCodeLine() throws Exception {
        LoginActivity login = enterPhoneAndCode("13800002222");
        login.etVerifyCode.setText("000000".equals(FlowerRoutes.lastSmsCode("13800002222")) ? "111111" : "000000");
        login.ivSelected.performClick();
        login.tvLogin.performClick();
        await(() -> login.tvWrongCode.getVisibility() == View.VISIBLE);
        assertTrue(!AccountManager.isLoggedIn());
    }
}
