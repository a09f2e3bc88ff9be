package com.meldatra.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meldatra.flower.ui.login.LoginActivity;
import com.meldatra.flower.util.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.common.core.util.ActivityRegistry;
import backend.BackendServer;
import backend.FlowerRoutes;

/** What the flower tests share: the backend stand-in, waiting for answers, signing in, following screens. */
public final class Flower {
    private Flower() {
    }

    public static BackendServer startBackend() throws IOException {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        System.setProperty("push.address", backend.pushAddress());
        return backend;
    }

    /** Lets the requests and the main looper run until done holds (at most 15 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Ends what a test started before the next one: destroys the screens still open (their requests
     * are dropped, their timers and calls stopped), lets the requests still running end and runs
     * their answers while the app is there.
     */
    public static void closeScreens() throws InterruptedException {
        for (Activity screen = ActivityRegistry.top(); screen != null; screen = ActivityRegistry.top()) {
            try {
                ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
            } finally {
                ActivityRegistry.remove(screen);
            }
        }
        for (int i = 0; i < 250 && requestsRunning(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Whether an io thread is still busy with a request. */
    private static boolean requestsRunning() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t ->
                t.getName().startsWith("RxCachedThreadScheduler") && t.getState() == Thread.State.RUNNABLE);
    }

    /** The login screen with the phone entered and its SMS code sent. */
    public static LoginActivity enterPhone(String phone) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etPhone.setText(phone);
        login.tvSendVerifyCode.performClick();
        await(() -> login.tvTimer.getVisibility() == View.VISIBLE);
        return login;
    }

    /** Signs the phone in on the login screen with the code the backend sent it. */
    public static LoginActivity signIn(String phone) throws InterruptedException {
        LoginActivity login = enterPhone(phone);
        login.etVerifyCode.setText(FlowerRoutes.lastSmsCode(phone));
        login.ivSelected.performClick();
        login.tvLogin.performClick();
        await(AccountManager::isLoggedIn);
        return login;
    }

    /** Starts the screen the last started intent names, as the system would. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
