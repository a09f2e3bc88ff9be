/*
 * Signs a phone in through LoginActivity: it requests a code, waits for the timer that appears
 * afterwards, types the code the backend recorded, gives consent and taps login. It prints the
 * outcome instead of failing. It then clears the queued activities, so StartProbe's walk starts
 * from the launcher.
 */
package start.flower;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import backend.FlowerRoutes;

import com.meldatra.flower.ui.login.LoginActivity;
import com.meldatra.flower.util.AccountManager;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Signs a phone in on the app's login screen with the SMS code the backend stand-in sent to it. */
public class SignIn implements Consumer<String> {
    @Override
    public void accept(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etPhone.setText(phone);
        login.tvSendVerifyCode.performClick();
        await(() -> login.tvTimer.getVisibility() == View.VISIBLE);
        login.etVerifyCode.setText(FlowerRoutes.lastSmsCode(phone));
        login.ivSelected.performClick();
        login.tvLogin.performClick();
        await(AccountManager::isLoggedIn);
        System.out.println((AccountManager.isLoggedIn() ? "signed in as " : "could not sign in as ") + phone);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Polls up to 200 times, each time running 20 ms of looper time and sleeping 20 ms, about 4 s
     * in all. A timeout simply returns, and an interrupt restores the interrupt flag and stops.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
