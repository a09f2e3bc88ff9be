/*
 * Drives the settings home under Robolectric against a BackendServer that is started before each
 * test and stopped after it. Its URL is published through the backend.url system property. Each
 * test first signs a phone in through SettingsTest.signedIn. It then taps views by id and follows
 * the intents the shadows record, building each next activity from the recorded intent as the
 * system would. The flows cover three things: the account-safety entry, the update dialog and
 * signing out; deleting the account with a wrong then a right password and then the SMS code; and
 * an update download that, once reported complete, starts the package installer.
 */
package com.beltetix.quyouchat.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.QuyouchatRoutes;
import com.beltetix.quyouchat.Accounts;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.login.activity.QycLoginActivity;
import com.beltetix.quyouchat.settings.activity.QycAccountLogoutActivity;
import com.beltetix.quyouchat.settings.activity.QycAccountSafetyActivity;
import com.beltetix.quyouchat.settings.activity.QycSettingsActivity;
import com.beltetix.quyouchat.update.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings home: its entries, the update check, signing out; deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHomeTest {
    /**
     * Registered with the password abc123 by SettingsTest.signedIn; the deletion test types that
     * same password and finally tries it once more after the account is gone.
     */
    private static final String PHONE = "13900000601";
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Started with port argument 0 before each test. The URL goes into the property before any
        // activity in the test is built.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        // Runs after every test whether it passed or failed, because JUnit calls @After methods
        // either way.
        backend.stop();
    }

    @Test
    public void settingsOpenAccountSafetyOfferTheUpdateAndSignOut() {
        SettingsTest.signedIn(PHONE);
        QycSettingsActivity settings = Robolectric.buildActivity(QycSettingsActivity.class).setup().get();
        // Drops the intents recorded so far, so the getNextStartedActivity below returns the one
        // the safety tap starts.
        shadowOf(settings.getApplication()).clearNextStartedActivities();
        settings.findViewById(R.id.settings_account_safety).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(QycAccountSafetyActivity.class.getName(), next.getComponent().getClassName());
        // Built from the recorded intent, so the screen gets the same extras the real launch
        // carries.
        QycAccountSafetyActivity safety = Robolectric.buildActivity(QycAccountSafetyActivity.class, next).setup().get();
        TextView phone = safety.findViewById(R.id.activity_account).findViewById(R.id.my_item_tips);
        // The tip beside the account row is filled in asynchronously, so the test waits until it
        // equals the signed-in phone rather than reading it once.
        assertTrue(Accounts.await(() -> PHONE.equals(phone.getText().toString())));

        // Forgets earlier dialogs, so getLatestDialog can only return a dialog that the update tap
        // shows.
        ShadowDialog.reset();
        settings.findViewById(R.id.settings_version_update).performClick();
        assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));

        settings.findViewById(R.id.settings_exit).performClick();
        // Read right after the exit tap with no waiting, so the confirm dialog must appear
        // synchronously, and the cast requires it to be a ConfirmDialog.
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm_right).performClick();
        assertTrue(Accounts.await(() -> !AppSession.getInstance().isLoggedIn()));
        // The safety intent was already consumed above, and the update dialog starts no activity,
        // so the next recorded intent is the login screen opened after signing out.
        assertEquals(QycLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen ignores a second tap within 800 ms. */
    private static void pauseBetweenTaps() {
        // Advances the main looper by a full second, which is longer than the 800 ms window, so
        // the repeated tap that follows is taken.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void accountIsDeletedWithPasswordThenSmsCode() {
        // The login activity is kept as the host for the final sign-in attempt after deletion.
        Activity host = SettingsTest.signedIn(PHONE);
        QycAccountLogoutActivity password = Robolectric.buildActivity(QycAccountLogoutActivity.class).setup().get();
        ((EditText) password.findViewById(R.id.activity_account_logout_input)).setText("wrong1");
        password.findViewById(R.id.activity_account_logout_btn).performClick();
        // The first attempt uses a wrong password, and the test waits for the error toast before
        // retyping.
        assertTrue(Accounts.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) password.findViewById(R.id.activity_account_logout_input)).setText("abc123");
        // Clears the recorded intents before the second tap, so the wait below sees only what that
        // tap starts.
        shadowOf(password.getApplication()).clearNextStartedActivities();
        // Without this pause the second tap would fall inside the ignore window, and nothing would
        // be sent.
        pauseBetweenTaps();
        password.findViewById(R.id.activity_account_logout_btn).performClick();
        // Only peeks, so the intent stays queued for the getNextStartedActivity call in the build
        // below.
        assertTrue(Accounts.await(() -> shadowOf(password).peekNextStartedActivity() != null));

        // The same activity class is built again, this time from the intent the password step
        // started, and it now takes the SMS code.
        QycAccountLogoutActivity code = Robolectric.buildActivity(QycAccountLogoutActivity.class,
                shadowOf(password).getNextStartedActivity()).setup().get();
        // Waits until the backend routes have recorded a code for this phone, because the code is
        // sent asynchronously after the screen opens.
        assertTrue(Accounts.await(() -> QuyouchatRoutes.smsCode(PHONE) != null));
        ((EditText) code.findViewById(R.id.activity_account_logout_input)).setText(QuyouchatRoutes.smsCode(PHONE));
        pauseBetweenTaps();
        code.findViewById(R.id.activity_account_logout_btn).performClick();
        // Completing the SMS step ends the session.
        assertTrue(Accounts.await(() -> !AppSession.getInstance().isLoggedIn()));
        // the account is gone: its phone no longer signs in
        assertFalse(Accounts.login(host, PHONE, "abc123"));
    }

    @Test
    public void aFinishedUpdateDownloadOpensTheInstaller() throws Exception {
        // Uses a phone of its own, separate from PHONE.
        SettingsTest.signedIn("13900000602");
        QycSettingsActivity settings = Robolectric.buildActivity(QycSettingsActivity.class).setup().get();
        ShadowDialog.reset();
        settings.findViewById(R.id.settings_version_update).performClick();
        assertTrue(Accounts.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        // Accepting the update enqueues the download with the system DownloadManager.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_ok).performClick();

        // the system's download manager fetches the file to where the app asked, then tells it is done
        android.app.Application app = settings.getApplication();
        // The app saved the enqueued id under download_id in the version_sp prefs. The -1 default
        // only shows up if nothing was saved, and then no request would be found.
        long id = (Long) com.beltetix.quyouchat.common.utils.SharedPrefs.getInstance(app, "version_sp").get("download_id", -1L);
        android.app.DownloadManager manager = (android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // Robolectric's DownloadManager only records requests, so the test does the fetching
        // itself: it opens the request's URI and writes the bytes to the destination the app asked
        // for.
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request =
                org.robolectric.shadow.api.Shadow.extract(shadowOf(manager).getRequest(id));
        try (java.io.InputStream in = new java.net.URL(request.getUri().toString()).openStream()) {
            // REPLACE_EXISTING lets the copy overwrite a file already at the destination instead
            // of throwing.
            java.nio.file.Files.copy(in, new java.io.File(request.getDestination().getPath()).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // Marks the request successful before the broadcast, so a status query on this id reports
        // that the download finished.
        request.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(app).clearNextStartedActivities();
        // The completion broadcast carries the same id the app saved, which is how it can be
        // matched to this download.
        app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertTrue(Accounts.await(() -> shadowOf(app).peekNextStartedActivity() != null));

        Intent installer = shadowOf(app).getNextStartedActivity();
        // The installer intent must be a VIEW with the APK MIME type and a content URI rather than
        // a file path.
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        // Reads the APK back through the content resolver; its first zip entry must be
        // version.txt, showing that the installer receives the very file the test copied.
        try (java.util.zip.ZipInputStream apk = new java.util.zip.ZipInputStream(app.getContentResolver().openInputStream(installer.getData()))) {
            assertEquals("version.txt", apk.getNextEntry().getName());
        }
    }
}
