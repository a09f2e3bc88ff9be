/*
 * Tests the real-name form with a local backend, granted permissions and the two fake cameras from
 * FaceCheckTest. openForm opens the form through QycRealnameActivity.start, builds it from the
 * started intent and waits until both the details layout and the auth buttons show. fill types a
 * phone, a name and the given ID number, and startedForResult waits for a screen of a given class
 * among those started for a result. A valid ID number leads to a live check that stops at the
 * failed licence, with the form still editable afterwards; a malformed one is refused with a toast
 * and opens no live check.
 */
package com.beltetix.quyouchat.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.livedetection.ui.activity.RealnameActionActivity;
import com.beltetix.quyouchat.my.activity.QycRealnameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** The real-name check: ID details proved by a live check, or ID-card pictures sent for review. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FaceCheckTest.withFrontCamera();
    }

    @After
    public void stopBackend() {
        backend.stop();
        ShadowCamera.clearCameraInfo();
    }

    /** Opens the real-name form the way the app does, from the given screen. */
    static QycRealnameActivity openForm(Activity from) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        QycRealnameActivity.start(from);
        // start may only open the form after a backend call, so this polls until a screen has been
        // started.
        assertTrue(Accounts.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        QycRealnameActivity form = Robolectric.buildActivity(QycRealnameActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View authButtons = form.findViewById(R.id.realname_auth_layout);
        // Both parts show only once the form has loaded the user's status, so the test waits for
        // both before typing.
        assertTrue(Accounts.await(() -> form.findViewById(R.id.realname_layout).getVisibility() == View.VISIBLE
                && authButtons.getVisibility() == View.VISIBLE));
        return form;
    }

    static void fill(Activity form, String card) {
        ((EditText) form.findViewById(R.id.re_phone_input)).setText("13300000009");
        ((EditText) form.findViewById(R.id.re_name_input)).setText("张三");
        ((EditText) form.findViewById(R.id.re_id_input)).setText(card);
    }

    /** The screen the activity opened for a result, skipping screens opened before. */
    static Intent startedForResult(Activity activity, Class<?> screen) {
        // A one-element array, because the lambda can only capture effectively final locals and
        // still has to hand back the match.
        Intent[] found = {null};
        assertTrue(Accounts.await(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next;
            // Each poll drains the whole queue; screens of other classes are dropped, and the last
            // match wins.
            while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                // Intents with no component, such as implicit ones, are skipped rather than
                // compared.
                if (next.intent.getComponent() != null && screen.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next.intent;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    @Test
    public void theLiveCheckForTheDetailsStopsAtTheLicence() {
        PushTest.signIn("13300000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QycRealnameActivity form = openForm(host);
        // This 18-digit number passes the form's check, while "1234" in the next test does not.
        fill(form, "110101199003074512");
        form.findViewById(R.id.realname_to_auth).performClick();
        Intent live = startedForResult(form, RealnameActionActivity.class);
        RealnameActionActivity check = Robolectric.buildActivity(RealnameActionActivity.class, live).setup().get();
        assertEquals("授权失败，请检查文件", ShadowToast.getTextOfLatestToast());
        // After the licence fails, the check screen stays open instead of finishing.
        assertTrue(!check.isFinishing());
        // the real name is not proved: opened again, the form still asks for the details
        assertTrue(((EditText) openForm(host).findViewById(R.id.re_name_input)).isEnabled());
    }

    @Test
    public void aWrongIdNumberIsNotSent() {
        PushTest.signIn("13300000002");
        QycRealnameActivity form = openForm(Robolectric.buildActivity(Activity.class).setup().get());
        fill(form, "1234");
        form.findViewById(R.id.realname_to_auth).performClick();
        assertEquals("请输入正确的身份证", ShadowToast.getTextOfLatestToast());
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        // The whole for-result queue is drained, and none of its entries may be the live check.
        while ((next = shadowOf(form).getNextStartedActivityForResult()) != null) {
            assertTrue(!RealnameActionActivity.class.getName().equals(next.intent.getComponent().getClassName()));
        }
    }
}
