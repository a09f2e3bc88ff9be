/*
 * Takes "phone:password" and splits it at the first colon, so the password may contain more
 * colons; a string with no colon fails at parts[1]. Registration is tried only when login returns
 * false, with a built QycLoginActivity as host, and queued activities are cleared for StartProbe.
 */
package start.quyouchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;

import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Signs in "phone:password" through the app's own login, registering the phone first if it is new. */
public class SignIn implements Consumer<String> {
    @Override
    public void accept(String user) {
        String[] parts = user.split(":", 2);
        Activity host = Robolectric.buildActivity(QycLoginActivity.class).setup().get();
        boolean in = Accounts.login(host, parts[0], parts[1]) || Accounts.register(host, parts[0], parts[1]);
        System.out.println((in ? "signed in as " : "could not sign in as ") + parts[0]);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
