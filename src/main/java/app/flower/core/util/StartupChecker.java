package app.flower.core.util;

import android.app.Activity;

import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.im.ImManager;

/**
 * Checks at the start that a signed-in user's IM session is up, and logs it in when not.
 */
public final class StartupChecker {
    private static final StartupChecker INSTANCE = new StartupChecker();

    private StartupChecker() {
    }

    public static StartupChecker getInstance() {
        return INSTANCE;
    }

    public void check(Activity activity) {
        if (AccountManager.isLoggedIn() && !ImManager.isLogin()) {
            ImManager.login();
        }
    }
}
