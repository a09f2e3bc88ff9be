package com.meldatra.flower.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.meldatra.flower.ui.destiny_new.NewDestinyFragment;
import com.meldatra.flower.ui.dynamic.DynamicFragment;
import com.meldatra.flower.ui.login.LoginActivity;
import com.meldatra.flower.ui.message.MessageCenterFragment;
import com.meldatra.flower.ui.mine.NewMineFragment;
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
public class StartTest {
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

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the screen the last started intent names, as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The tab fragment whose view shows in the holder. */
    private static Fragment shown(MainActivity main) {
        Fragment[] tabs = {main.destinyFragment, main.dynamicFragment, main.messageCenterFragment, main.mineFragment};
        for (Fragment f : tabs) {
            if (f != null && f.getView() != null && f.getView().isShown()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void loggedOutTheStartReachesTheLoginScreen() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        MainActivity main = follow(MainActivity.class);
        assertTrue(main.isFinishing());
        follow(LoginActivity.class);
    }

    @Test
    public void signingInWithTheSmsCodeOpensTheMainScreenWithItsFourTabs() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etPhone.setText("13900003333");
        login.tvSendVerifyCode.performClick();
        await(() -> login.tvTimer.getVisibility() == View.VISIBLE);
        login.etVerifyCode.setText(FlowerRoutes.lastSmsCode("13900003333"));
        login.ivSelected.performClick();
        login.tvLogin.performClick();
        await(AccountManager::isLoggedIn);

        MainActivity main = follow(MainActivity.class);
        assertTrue(shown(main) instanceof NewDestinyFragment);
        Class<?>[] tabs = {NewDestinyFragment.class, DynamicFragment.class, MessageCenterFragment.class, NewMineFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.bbBar.selectItem(i);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertTrue(tabs[i].isInstance(shown(main)));
        }
    }
}
